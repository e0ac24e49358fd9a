package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QbgGiftGroup extends h
{
  static ArrayList cache_gifts = new ArrayList();
  public ArrayList gifts = null;

  static
  {
    // sample element telling the reader which type the list holds
    QbgGift gift = new QbgGift();
    cache_gifts.add(gift);
  }

  @Override
  public final void a(e in)
  {
    // This is the only field, at tag 0. A group's gifts list is null until this read.
    this.gifts = ((ArrayList)in.a((Object)cache_gifts, 0, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.gifts, 0);
  }
}
