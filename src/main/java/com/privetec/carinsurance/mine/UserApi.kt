/*
 * Requests the name-verification data for the current user and turns the reply into exactly one
 * onSuc or onFail call on a UserNameVerityListener.
 */
package com.privetec.carinsurance.mine

import com.core.framework.net.NetworkWorker
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppStatic
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.model.PageInfo
import com.privetec.carinsurance.parser.gson.GsonParser

class UserApi {
    companion object {
        fun onLoadNameVerity(userListener: UserNameVerityListener) {
            val paramBuilder = ParamBuilder()
            // The "id" parameter carries member_realname of the user held by AppStatic, converted
            // with toString.
            paramBuilder.append("id", AppStatic.getInstance().user.member_realname.toString())
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), AppUrls.getInstance().URL_NAME_VERIFY),
                    NetworkWorker.ICallback { i, s ->
                        if (i == 200) {
                            val obj = GsonParser.getInstance().parseToObj<PageInfo>(s, PageInfo::class.java)
                            // Success needs all three checks: a parsed object, status equal to 1
                            // and non-null data, which is then cast to PageInfo.
                            if (obj != null && obj.status == 1 && obj.data != null)
                                userListener.onSuc(obj.data as PageInfo)
                            else
                                userListener.onFail(if (obj == null) "加载失败" else obj.msg)
                        } else
                            userListener.onFail("加载失败")
                    })
        }
    }

    /**
     * onFail receives either the server message or a fixed default text.
     */
    interface UserNameVerityListener {
        fun onSuc(loginInfo: PageInfo?)
        fun onFail(msg: String?)
    }
}
