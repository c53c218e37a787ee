/*
 * Holds the string constants used as JSON keys and query-parameter names for the portal requests.
 * ApiHelper uses APP_CONFIG_CODE, INSURENO, USER_NAME, TIMESTAMP, START_TIME and STATUS.
 */
package com.privetec.carinsurance.utils.AnychatUtils;

/**
 * 请求字段
 */
public class RequestField {

    /**
     * 响应消息
     */
    public static final String MSG = "msg";
    /**
     * 响应消息内容
     */
    public static final String CONTENT = "content";
    /**
     * 错误码
     */
    public static final String ERROR_CODE = "errorCode";
    /**
     * The same key as ERROR_CODE in lower case; the two differ only in case, so a lookup by one
     * does not match a field named with the other.
     */
    public static final String ERROR_CODE_LOW = "errorcode";
    /**
     * appConfigCode
     */
    public static final String APP_CONFIG_CODE = "appConfigCode";

    /**
     * 用户名
     */
    public static final String USER_NAME = "userName";

    /**
     * Spelled "sigstr"; the query strings ApiHelper builds write the literal name "signstr"
     * instead of this constant.
     */
    public static final String SIGSTR = "sigstr";

    //userid
    public static final String USER_ID = "userId";
    //上传文件路径（不含域名）
    public static final String FILE_PATH = "filePath";
    //时间戳
    public static final String TIMESTAMP = "timestamp";
    //拓展字段
    public static final String USERSTR = "userStr";
    //工单标志
    public static final String ROOM_ID = "roomId";
    //task字段
    public static final String TASKID = "taskId";
    public static final String AGENTID = "agentId";
    //process字段
    public static final String PROCESS = "process";
    //temp文件路径（不含域名）
    public static final String TEMP_FILE_PATH = "TempFilePath";
    public static final String ERROR_MSG="errorMsg";
    /**
     * bindInsureNo always sends this key with the value "1".
     */
    public static final String STATUS="status";//绑定保单状态
    public static final String ID="id";//保单id
    public static final String START_TIME ="startTime";
    /**
     * insertInsureFile sends the elapsed time under "duration", not under this key.
     */
    public static final String ELAPSE ="elapse";
    //保单
    public static final String INSURENO="insureNo";
    public static final String EXPERIENCE_CODE="experienceCode";
    public static final String APP_CODE="appCode";
}
