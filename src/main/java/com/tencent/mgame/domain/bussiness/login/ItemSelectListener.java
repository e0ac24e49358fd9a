/*
 * Receives the LoginItem chosen in LoginDialog; ItemClickHandler calls it.
 */
package com.tencent.mgame.domain.bussiness.login;

public interface ItemSelectListener
{
       void onItemSelected(LoginItem loginitem);
}
