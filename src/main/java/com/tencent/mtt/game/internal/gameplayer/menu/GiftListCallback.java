/*
 * Applies a list of GiftInfo entries to the menu. Type 1 entries set the gift link and turn on the
 * gift dots, type 2 entries still in date become buttons through addGiftButton, and null entries
 * or other types are skipped.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.model.GiftInfo;

import java.net.URLEncoder;
import java.util.List;

class GiftListCallback
  implements ValueCallback
{
  final GameFloatMenu menu;
  final String nickname;

  GiftListCallback(GameFloatMenu menu, String nickname)
  {
    this.menu = menu;
    this.nickname = nickname;
  }

  public void onGiftsLoaded(List gifts)
  {
    // A null list, which ValueCallbackAdapter delivers on failure, leaves the menu unchanged.
    if ((gifts != null) && (gifts.size() > 0))
    {
      for (GiftInfo gift : (List<GiftInfo>)gifts)
      {
        if (gift == null)
          continue;
        if (gift.type == 1)
        {
          String url = gift.url;
          // The nickname is URL-encoded, so "a b" becomes "a+b". A null nickname leaves the
          // placeholder in place.
          if (url.contains("nickname={nickname}"))
          {
            if (!TextUtils.isEmpty(this.nickname))
              url = url.replace("{nickname}", URLEncoder.encode(this.nickname));
            else if ("".equals(this.nickname))
              url = url.replace("{nickname}", "");
          }
          // A later type 1 entry overwrites the link that an earlier one set.
          this.menu.giftUrl = url;
          this.menu.hasGift = true;
          this.menu.buttonsView.setButtonDot("gift", true);
          this.menu.floatView.setShowDot(true);
          continue;
        }
        // expireTime of -1 means the entry never expires
        if ((gift.type == 2) && ((gift.expireTime >= System.currentTimeMillis() / 1000L) || (gift.expireTime == -1L)))
          this.menu.addGiftButton(gift.title, gift.content, gift.expireTime, gift.url);
      }
    }
  }

  @Override
  public void onReceiveValue(Object value)
  {
    onGiftsLoaded((List)value);
  }
}
