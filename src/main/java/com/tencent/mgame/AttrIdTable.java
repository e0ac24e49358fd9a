/*
 * Holds fixed integer ID arrays grouped into lettered sets. Two of these sets are exposed again
 * under view-specific alias names.
 */
package com.tencent.mgame;

/**
 * 属性ID表
 */
public final class AttrIdTable {
	public static final int[] attrSetA = new int[]{2130771969,
			2130771970,
			2130771971,
			2130771972,
			2130771973,
			2130771974,
			2130771975,
			2130771976,

	};

	/**
	 * webImageViewAttrs refers to this same array instance rather than a copy, so both names are
	 * interchangeable and a write to an element shows through either one.
	 */
	public static final int[] attrSetB = new int[]{2130771980,
			2130771981,

	};

	/**
	 * QBWebImageViewBase: rounded corners (boolean), corner radius (dimension).
	 */
	public static final int[] webImageViewAttrs = attrSetB;

	public static final int[] attrSetC = new int[]{2130771982,

	};

	/**
	 * PlayersImageView: the number shown (integer).
	 */
	public static final int[] playersImageViewAttrs = attrSetC;

	public static final int[] attrSetD = new int[]{16842976,
			16843049,
			16843685,
			2130771968,

	};

	public static final int[] attrSetE = new int[]{2130771979,

	};

	public static final int[] attrSetF = new int[]{2130771977,
			2130771978,

	};
}
