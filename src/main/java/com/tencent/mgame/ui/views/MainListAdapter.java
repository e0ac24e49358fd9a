/*
 * Turns a list of module records into the flat row list a ListView shows, and builds or rebinds a
 * view for each row. setData always puts a synthetic header module first. It then splits list
 * modules into a title row plus one row per game, splits grid modules into a title row plus rows
 * of four games, and keeps other modules as single rows. getItemViewType gives each row kind its
 * own view type, so ListView only hands getView a recycled view of the matching class. Module rows
 * keep their presenter in the view tag, and recycling reuses it by binding new data.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.MTT.QbgModuleHeader;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.PresenterHost;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.presenters.ListItemPresenter;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.presenters.modules.ModulePresenterFactory;
import com.tencent.mgame.ui.views.base.ModuleTitle;
import com.tencent.mgame.ui.views.modules.GridModuleRowItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.tencent.mgame.util.AndroidResources.dpToPx;

/**
 * The adapter of MainListView
 */
public class MainListAdapter extends BaseAdapter {

	private final Context	context;

	/**
	 * Holds mixed row objects: QbgModuleData, TitleData, ListItemData and GridRowItemData.
	 * getItemViewType and getView branch on each object's runtime class.
	 */
	private List items = new ArrayList();

	private int pageType;

	private SearchViewCreator emptyViewCreator;

	// Heading each list row view was built with, so a recycled view is reused only for the same heading.
	private final Map listHeadings = new WeakHashMap();

	public MainListAdapter(Context context, int pageType, SearchViewCreator emptyViewCreator) {
		this.context = context;
		this.pageType = pageType;
		this.emptyViewCreator = emptyViewCreator;
	}

	/**
	 * Rebuilds items from scratch and then notifies the ListView. The synthetic first module has
	 * header moduleType -1, which getView renders with emptyViewCreator instead of a presenter.
	 */
	public void setData(List rawItems) {
		items.clear();
		QbgModuleData head = new QbgModuleData();
		head.header = new QbgModuleHeader();
		head.header.moduleType = -1;
		items.add(head);
		for (int i = 0; i < rawItems.size(); i++) {
			QbgModuleData module = (QbgModuleData) rawItems.get(i);
			if (ModulePresenterFactory.getModuleType(module) == 9) {
				// Special case for LIST module. Break the module into pieces and append to items
				// list.
				//
				// QbgModule to (Title, Item[]) converting
				items.add(new TitleData(module.header.title));
				for (int j = 0; j < module.gameItems.size(); j++) {
					QbgGameItem info = (QbgGameItem) module.gameItems.get(j);
					ListItemData listItem = new ListItemData(info.gameId, module);
					items.add(listItem);
				}
			} else if (ModulePresenterFactory.getModuleType(module) == 1) {
				// Special case for GRID module. Break the module into pieces and append to items
				// list.
				//
				// QbgModule to (Title, GridRowItem[]) converting
				items.add(new TitleData(module.header.title));
				// Games are packed four per row. For 10 games, j takes 0, 4 and 8, giving three
				// rows, and the last row fills only columns 0 and 1, leaving the other two ids
				// null.
				for (int j = 0; j < module.gameItems.size(); j += 4) {
					GridRowItemData rowItem = new GridRowItemData(4);
					for (int col = 0; col < 4; col++) {
						if (j + col < module.gameItems.size()) {
							QbgGameItem gameItem = (QbgGameItem) module.gameItems.get(j + col);
							rowItem.setItem(col, gameItem.gameId, gameItem.gameName);
						}
					}
					items.add(rowItem);
				}
			} else if (ModulePresenterFactory.getModuleType(module) == 2) {
				items.add(module);
			} else {
				items.add(module);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Every row is reported disabled, so the ListView dispatches no item clicks and draws no
	 * selection; taps must be handled by views inside the rows.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Split list rows, title rows and grid rows use view types 9, 10 and 11, while module rows use
	 * their factory type. Returned types must stay below getViewTypeCount. The casts of
	 * convertView in getView rely on each type holding only one view class.
	 */
	@Override
	public int getItemViewType(int position) {

		Object obj = items.get(position);
		if (obj == null) {
			return super.getItemViewType(position);
		} else if (obj instanceof QbgModuleData) {
			QbgModuleData data = ((QbgModuleData) obj);
			return ModulePresenterFactory.getModuleType(data);
		} else if (obj instanceof GridRowItemData) {
			return 11;
		} else if (obj instanceof TitleData) {
			return 10;
		} else if (obj instanceof ListItemData) {
			return 9;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount() {
		return 12;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = items.get(position);
		if (obj == null) {
			return null;
		} else if (obj instanceof TitleData) {
			String title = ((TitleData) obj).title;
			if (convertView == null) {
				convertView = new TitleContainer(context);
			}
			((TitleContainer) convertView).setTitle(title);
		} else if (obj instanceof ListItemData) {
			Presenter presenter = null;
			ListItemData item = (ListItemData) obj;
			String heading = "";
			// Rows from a module whose header moduleType is 4 get a fixed heading text; all other
			// rows get an empty heading.
			if (item.module.header.moduleType == 4) {
				heading = "挑战";
			}
			// A new presenter is built when there is nothing to recycle, or when the recycled view
			// was built for a different heading. This check is needed because all split list rows
			// share view type 9 whatever their heading.
			if (convertView == null
					|| (listHeadings.containsKey(convertView) && !heading.equals(listHeadings.get(convertView)))) {
				presenter = new ListItemPresenter(context, heading);
				presenter.bindData(GameDetailManager.getInstance(context).getDetail(item.itemId));
				convertView = presenter.getView();
				convertView.setTag(presenter);
				listHeadings.put(convertView, heading);
			} else {
				if (convertView.getTag() != null) {
					presenter = (Presenter) convertView.getTag();
					presenter.bindData(GameDetailManager.getInstance(context).getDetail(item.itemId));
				}
			}
			// The presenter is collapsed on the last game of a list module. For rows [title, game,
			// game, title], the second game is followed by a TitleData and is collapsed, while the
			// first is not. The final row of the adapter is always collapsed.
			if (presenter instanceof ListItemPresenter) {
				if ((position + 1 < getCount() && !(getItem(position + 1) instanceof ListItemData))
					|| position + 1 >= getCount()) {
					((ListItemPresenter) presenter).setCollapsed(true);
				} else {
					((ListItemPresenter) presenter).setCollapsed(false);
				}
			}
		} else if (obj instanceof GridRowItemData) {
			GridRowItemData rowItem = (GridRowItemData) obj;
			GridModuleRowItemView cell;
			if (convertView == null) {
				convertView = cell = new GridModuleRowItemView(context);
			} else {
				cell = (GridModuleRowItemView) convertView;
			}
			cell.setItems(rowItem.getItems());
		} else if (obj instanceof QbgModuleData) {
			QbgModuleData moduleData = (QbgModuleData) obj;

			int type = getItemViewType(position);
			// The header row's view is created once by emptyViewCreator and is then kept as it is
			// on recycling, with no data bound to it.
			if (moduleData.header.moduleType == -1) {
				if (convertView == null) {
					convertView = emptyViewCreator.createSearchView(context);
				}
			} else {
				if (convertView == null) {
					type = ModulePresenterFactory.getModuleType(moduleData);
					Presenter presenter = ModulePresenterFactory.createPresenter(context, type);
					if (presenter == null) {
						// A module type without a presenter (view type -1, never recycled) shows
						// as an empty row.
						return new View(context);
					}
					ModulePresenterFactory.bindPresenter(context, presenter, type, moduleData);
					convertView = presenter.getView();
					convertView.setTag(presenter);
				} else if (convertView.getTag() != null) {
					Presenter presenter = (Presenter) convertView.getTag();
					type = ModulePresenterFactory.getModuleType(moduleData);
					ModulePresenterFactory.bindPresenter(context, presenter, type, moduleData);
				}
			}
		} else {
			convertView = null;
		}

		return convertView;
	}

	/**
	 * One game row cut from a list module. The module is kept so getView can read the header
	 * moduleType that picks the heading.
	 */
	public static class ListItemData {

		public String itemId;

		public QbgModuleData module;

		public ListItemData(String itemId, QbgModuleData module) {
			this.itemId = itemId;
			this.module = module;
		}
	}

	/**
	 * One grid row. itemIds and itemNames are parallel arrays indexed by column, with null in
	 * columns past the module's last game.
	 */
	public static class GridRowItemData extends PresenterHost {

		public String[]	itemIds;
		public String[]	itemNames;

		public GridRowItemData(int itemCount) {
			itemIds = new String[itemCount];
			itemNames = new String[itemCount];
		}

		/**
		 * Resolves each filled column to a game detail through GameDetailManager with the
		 * application context, skipping empty ids. A row holding 2 games therefore yields a
		 * two-element list.
		 */
		public List getItems() {
			List items = new ArrayList();
			for (int i = 0; i < itemIds.length; i++) {
				if (!TextUtils.isEmpty(itemIds[i])) {
					items.add(GameDetailManager.getInstance(MgameApplication.sContext).getDetailWithName(itemIds[i], itemNames[i]));
				}
			}
			return items;
		}

		/**
		 * Columns at or beyond the array length are ignored instead of throwing.
		 */
		public void setItem(int col, String itemId, String itemName) {
			if (col < itemIds.length) {
				itemIds[col] = itemId;
				itemNames[col] = itemName;
			}
		}
	}

	public static class TitleData {

		public String	title;

		public TitleData(String title) {
			this.title = title;
		}
	}

	/**
	 * Title row view: a ModuleTitle spanning the full width, with 28dp of space above it and 6dp
	 * below.
	 */
	public static class TitleContainer extends FrameLayout {

		public ModuleTitle title;

		public TitleContainer(Context context) {
			super(context);
			title = new ModuleTitle(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = dpToPx(28);
			params.bottomMargin = dpToPx(6);
			addView(title, params);
		}

		public void setTitle(String titleStr) {
			title.getTitleView().setText(titleStr);
		}

	}

}
