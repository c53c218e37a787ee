package com.privetec.carinsurance.data;

/** Answer of the screen-recording calls (water number, order binding, upload): code 200 is success. */
public class JsonDataModel {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String waterNumber;
        private String id;

        public String getWaterNumber() {
            return waterNumber;
        }

        public String getId() {
            return id;
        }
    }
}
