/*
 * Describes one withdrawal account record: owner code, account type, holder name, account number,
 * organization, province and city codes, branch name, three date strings and a delete flag. It
 * implements Serializable and has only String and int fields, so the whole object can go through
 * Java serialization as is. It has no annotations and no logic, and the accessors pass values in
 * and out unchanged.
 */
package com.td.app.bean.response;

import java.io.Serializable;

/**
 * 获取提现账户响应对象
 */
public class WithdrawAccountGetResponse implements Serializable {

    private int AccountNumberId;
    private String UserCode;
    /**
     * This is an int code with no named constants or range check here, so any value is stored as
     * given.
     */
    private int AccountType;
    private String Name;
    private String Account;
    private String OrgId;
    /**
     * These codes are Strings, so any leading zeros are kept.
     */
    private String ProvinceCode;
    private String CityCode;
    private String SubBranchName;
    /**
     * The three dates are strings with no format enforced, so callers must parse them before
     * comparing.
     */
    private String CreateDate;
    private String AddDate;
    private String ModifyDate;
    /**
     * This is an int here, whereas TradeDetailEntity keeps its DeleteFlag as a String, so the two
     * do not compare directly.
     */
    private int DeleteFlag;

    public int getAccountType(){
        return AccountType;
    }
    public void setAccountType(int accountType){
        AccountType = accountType;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getAccount() {
        return Account;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setAccountNumberId(int AccountNumberId) {
        this.AccountNumberId = AccountNumberId;
    }

    public int getAccountNumberId() {
        return AccountNumberId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setProvinceCode(String ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setSubBranchName(String SubBranchName) {
        this.SubBranchName = SubBranchName;
    }

    public String getSubBranchName() {
        return SubBranchName;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setModifyDate(String ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setDeleteFlag(int DeleteFlag) {
        this.DeleteFlag = DeleteFlag;
    }

    public int getDeleteFlag() {
        return DeleteFlag;
    }
}
