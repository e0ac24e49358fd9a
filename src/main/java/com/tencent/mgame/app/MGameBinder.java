package com.tencent.mgame.app;

import android.app.Service;
import android.content.Context;
import android.os.Binder;

/**
 * The binder MGameService hands to its clients. It carries no calls of its own and only keeps the
 * service it belongs to; nothing in the app binds the service yet.
 */
public class MGameBinder extends Binder {
  final Service service;
  final Context context;

  public MGameBinder(Service service, Context context) {
    super();
    this.service = service;
    this.context = context;
  }
}
