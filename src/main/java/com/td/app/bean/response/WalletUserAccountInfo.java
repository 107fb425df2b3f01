/*
 * Holds a single wallet balance under the "Account" key as a double, so it reads 0.0 when the key
 * is absent.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class WalletUserAccountInfo {
    @SerializedName("Account")
    private double Account;

    public double getAccount() {
        return Account;
    }

    public void setAccount(double account) {
        Account = account;
    }
}
