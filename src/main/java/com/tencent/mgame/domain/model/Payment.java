package com.tencent.mgame.domain.model;

/**
 * What the buyer filled in for an exchange: the QQ number for Q币, the postal details otherwise.
 */
public class Payment {
    public String address;
    public String phone;
    public String recipient;
    public String qq;
}
