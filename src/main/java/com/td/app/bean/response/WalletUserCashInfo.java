/*
 * Models a withdrawal-record response: a code, a message and a list of DataEntity rows. Each row
 * holds a user code, account text, an amount and a drawing number. The code and message accessors
 * from BaseModel are overridden here so that they read and write the fields declared in this
 * class, which Gson fills from "code" and "msg".
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletUserCashInfo extends BaseModel {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataEntity> data;
    /**
     * Because these overrides target this class's own fields, a caller holding the object as a
     * BaseModel still gets the parsed values.
     */
    @Override
    public void setCode(int code) {
        this.code = code;
    }
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    @Override
    public int getCode() {
        return code;
    }
    @Override
    public String getMsg() {
        return msg;
    }
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("UserCode")
        private String UserCode;
        /**
         * This is text here, while WalletUserAccountInfo keeps its Account as a double, so the two
         * need parsing to be compared.
         */
        @SerializedName("Account")
        private String Account;
        @SerializedName("DrawingMoneyAmount")
        private double DrawingMoneyAmount;
        @SerializedName("DrawingNo")
        private String DrawingNo;
        public void setAccount(String Account) {
            this.Account = Account;
        }
        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }
        public void setDrawingMoneyAmount(double DrawingMoneyAmount) {
            this.DrawingMoneyAmount = DrawingMoneyAmount;
        }
        public void setDrawingNo(String DrawingNo) {
            this.DrawingNo = DrawingNo;
        }
        public String getAccount() {
            return Account;
        }
        public String getUserCode() {
            return UserCode;
        }
        public double getDrawingMoneyAmount() {
            return DrawingMoneyAmount;
        }
        public String getDrawingNo() {
            return DrawingNo;
        }
    }
}
