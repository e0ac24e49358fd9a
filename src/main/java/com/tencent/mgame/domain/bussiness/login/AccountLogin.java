/*
 * Empty marker interface; WeixinLogin is the implementer shown here.
 */
package com.tencent.mgame.domain.bussiness.login;

public interface AccountLogin
{
}
