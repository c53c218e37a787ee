/*
 * Wraps the backend calls for organization, member, policy, performance and withdrawal data as
 * companion functions that build a GET URL and pass the raw reply to the caller's NetworkWorker
 * callback. onLoginOrganization posts the stored credentials and caches the returned token in
 * GobalData.TOKEN_SX, then signals through SXApiLoginListener. The data calls do not read that
 * token here, so any ordering with the login is left to the callers. Most calls collect query
 * values in a ParamBuilder and let APIUtil.parseGetUrlHasMethod build the URL; onGetPolicyDetail
 * instead formats the id straight into its URL template.
 */
package com.privetec.carinsurance.mine

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.core.framework.net.NetworkWorker
import com.core.framework.netLib.GobalData
import com.core.framework.store.sharePer.PreferencesUtils
import com.core.framework.util.DialogUtil
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.HttpRequester
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.utils.AppUtil
import org.json.JSONObject

class SXApi {
    companion object {
        // Logs in only when no token is cached yet; otherwise reports success right away
        fun onLoginOrganization(context: Context?, dialog: Dialog?, listener: SXApiLoginListener) {
            // TextUtils.isEmpty is true for both null and "", so either state of the cached token
            // starts a fresh login.
            if (TextUtils.isEmpty(GobalData.TOKEN_SX)) {
                if (dialog != null)
                    DialogUtil.showDialog(dialog)
                val requester = HttpRequester()
                requester.params.clear()
                // The credentials come from preferences under the keys "app_usename" and "app_pwd"
                // and are sent as the mobile and password fields.
                requester.params["mobile"] = PreferencesUtils.getString("app_usename")
                requester.params["password"] = PreferencesUtils.getString("app_pwd")
                NetworkWorker.getInstance().post(AppUrls.URL_SX_LOGIN, NetworkWorker.ICallback { i, s ->
                    if (dialog != null)
                        // The dialog is dismissed before the status is checked, so it closes on
                        // success and on every failure path.
                        DialogUtil.dismissDialog(dialog)
                    if (i == 200) {
                        val json = JSONObject(s)
                        // A 200 reply without a token counts as a failure; only the server message
                        // (or a default text) is shown, and onLoginSuc is not called.
                        if (json.has("token")) {
                            GobalData.TOKEN_SX = json.getString("token")
                            listener.onLoginSuc()
                        } else {
                            if (context != null)
                                AppUtil.showToast(context, json.optString("message", "登录寿险系统失败"))
                        }
                    } else {
                        // Any non-200 status shows the default text and never calls the listener;
                        // with a null context the failure produces no feedback at all.
                        if (context != null)
                            AppUtil.showToast(context, "登录寿险系统失败")
                    }
                }, requester)
            } else
                listener.onLoginSuc()
        }

        /**
         * An empty org_id is left out of the query entirely, so the request goes out with no
         * org_id rather than an empty value.
         */
        fun onGetOrganizationData(org_id: String, listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            params.clear()
            if (!TextUtils.isEmpty(org_id))
                params.append("org_id", org_id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.URL_SX_INDEX), listener)
        }

        /**
         * Unlike onGetOrganizationData, org_id is appended even when empty.
         */
        fun onGetMemeberZhishu(org_id: String, listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            params.clear()
            params.append("org_id", org_id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.URL_SX_MEMBER_ZHISHU), listener)
        }

        fun onGetTeamMemeber(org_id: String, listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            params.clear()
            params.append("org_id", org_id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.URL_SX_MEMBER_ALL), listener)
        }

        fun onGetPolicyDetail(id: String, listener: NetworkWorker.ICallback) {
            // The id is substituted into the URL template with String.format rather than passed as
            // a query parameter, so the template's placeholder decides where it lands.
            NetworkWorker.getInstance().get(String.format(AppUrls.URL_SX_POLICY_DETAIL, id), listener)
        }

        fun onGetMemberDetail(id: String, listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            params.clear()
            params.append("id", id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.URL_SX_MEMBER_DETAIL), listener)
        }

        /**
         * The builder stays empty, so the URL is built from an empty parameter list.
         */
        fun onGetPerformanceMine(listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            params.clear()
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.URL_SX_PERFORMANCE_MINE), listener)
        }

        fun onGetPerformanceChanxian(listener: NetworkWorker.ICallback) {
            val params = ParamBuilder()
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.getInstance().URL_PERFORMANCE_CANXIAN), listener)
        }

        fun onGetPerformanceFCXDetail(id: String, listener: NetworkWorker.ICallback) {
            val param = ParamBuilder()
            param.append("id", id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(param.getParamList(), AppUrls.getInstance().URL_PERFORMANCE_FCX_DEATAIL), listener)
        }

        fun onGetWithdrawDetail(id: String, listener: NetworkWorker.ICallback) {
            val param = ParamBuilder()
            param.append("id", id)
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(param.getParamList(), AppUrls.getInstance().URL_WITHDRAW_HISTORY_DETAIL), listener)
        }
    }

    /**
     * Only success is reported; failures in onLoginOrganization surface solely as toasts.
     */
    interface SXApiLoginListener {
        fun onLoginSuc()
    }
}
