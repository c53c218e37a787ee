/*
 * Holds a parsed cash-record response: data wraps a list of CashRecord entries plus date and
 * status filter options, each a key/value pair of nullable strings.
 */
package com.privetec.carinsurance.data.bean

import com.privetec.carinsurance.base.BaseBean
import com.privetec.carinsurance.model.CashRecord

class CashRecordBeanNew : BaseBean() {

    inner class Cash {
        var list: List<CashRecord>? = null

        var params: Params? = null
    }

    inner class Params {
        var date: List<ParamInfo>? = null

        var status: List<ParamInfo>? = null
    }

    inner class ParamInfo {
        var key: String? = null
        var value: String? = null
    }

    var data: Cash? = null

}
