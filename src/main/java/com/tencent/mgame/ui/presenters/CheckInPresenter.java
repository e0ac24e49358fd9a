/*
 * Performs a check-in at most once per day for the current account and shows the result in a
 * CheckInDialog. checkIn compares today with the last successful check-in time, stored under the
 * account's qbid in a private preferences file. Only when the days differ does it build a
 * DataLoadTask. That task's success callback saves the time, keeps the data in checkInResult and
 * calls bindData with the PointsManager instance. bindView later hands checkInResult to the
 * dialog. Failures save nothing, so a later call tries again.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.dispatch.session.SessionInfo;
import com.tencent.mgame.domain.checkin.CheckInData;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.DataLoadListener;
import com.tencent.mgame.domain.feature.DataLoadTask;
import com.tencent.mgame.ui.dialog.CheckInDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.Calendar;
import java.util.Date;

public class CheckInPresenter extends Presenter
{
	CheckInData checkInResult;

	public CheckInPresenter(Context context)
	{
		super(context);
	}

	/**
	 * Compares year and day of year in the default time zone, so 23:59 and 00:01 on the next day
	 * count as different days, and the same day number in different years does not match.
	 */
	public static boolean isSameDay(Date date1, Date date2)
	{
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		int year1 = cal1.get(Calendar.YEAR);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int year2 = cal2.get(Calendar.YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		return year1 == year2 && day1 == day2;
	}

	public void checkIn()
	{
		final SharedPreferences preferences = getContext().getSharedPreferences("check_in_file", Context.MODE_PRIVATE);
		final AccountInfo account = AccountManager.getInstance(getContext()).getCurrentAccount();
		if (account != null)
		{
			// Check in at most once per calendar day for each account.
			boolean needCheckIn = false;
			// An account with no stored time reads 0, the epoch, which is never today, so the
			// first call for an account checks in.
			if (!isSameDay(new Date(), new Date(preferences.getLong(account.qbid, 0))))
			{
				needCheckIn = true;
			}
			if (needCheckIn)
			{
				new DataLoadTask(SessionInfo.getUserKey(), SessionInfo.getSessionKey())
						.setListener(new DataLoadListener<CheckInData>()
						{
							@Override
							public void onLoadSucceeded(CheckInData data)
							{
								// If the activity is destroyed, nothing is saved, so the next
								// checkIn call will try again.
								if (isAlive())
								{
									preferences.edit().putLong(account.qbid, System.currentTimeMillis()).commit();
									checkInResult = data;
									bindData(PointsManager.getInstance());
								}
							}

							@Override
							public void onLoadFailed()
							{
							}
						}
				);
			}
		}
	}

	@Override
	protected void bindView(int state, Bundle options)
	{
		CheckInDialog dialog = (CheckInDialog) rootView;

		dialog.bindCheckInData(checkInResult);
	}

	@Override
	protected void createRootView(Context context)
	{
		CheckInDialog dialog = new CheckInDialog(context);
		rootView = dialog;

		dialog.show();
	}

	public boolean isAlive()
	{
		// Assumes the presenter's context is an MGameActivityBase; any other context throws
		// ClassCastException.
		return !((MGameActivityBase) getContext()).destoryed();
	}
}
