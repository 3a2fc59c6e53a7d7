/*
 * Read-only response describing one bank card: an id, the holder's username, bank name, card
 * number and a createTime long. It has no setters, so the values come only from the deserialized
 * payload.
 */
package com.syrolin.kongtoubao.model.response;

public class GetBankCardsRes {

    private String id;
    private String username;
    private String bankname;
    private String bankcardNo;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }

    public long getCreateTime() {
        return createTime;
    }
}
