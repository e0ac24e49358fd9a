/*
 * Holds twenty-four string slots, field0 through field23, as one struct extending h. The overload
 * taking e assigns every slot from _os.a(tag, flag) in ascending tag order. The overload taking g
 * passes the slots back to _os.a(value, tag) in the same order. The two methods must stay in step:
 * a new slot needs the same unused tag in both.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

// Each fieldN is carried under JCE tag N.
public final class DeviceInfo extends h {
	public String field0;
	public String field1;
	public String field2;
	public String field3;
	public String field4;
	public String field5;
	public String field6;
	public String field7;
	public String field8;
	public String field9;
	public String field10;
	public String field11;
	public String field12;
	public String field13;
	public String field14;
	public String field15;
	public String field16;
	public String field17;
	public String field18;
	public String field19;
	public String field20;
	public String field21;
	public String field22;
	public String field23;
	/**
	 * Every slot starts as an empty string rather than null, so a freshly built instance passes
	 * all twenty-four slots to the writer overload.
	 */
	public DeviceInfo () {
		this.field0 = "";
		this.field1 = "";
		this.field2 = "";
		this.field3 = "";
		this.field4 = "";
		this.field5 = "";
		this.field6 = "";
		this.field7 = "";
		this.field8 = "";
		this.field9 = "";
		this.field10 = "";
		this.field11 = "";
		this.field12 = "";
		this.field13 = "";
		this.field14 = "";
		this.field15 = "";
		this.field16 = "";
		this.field17 = "";
		this.field18 = "";
		this.field19 = "";
		this.field20 = "";
		this.field21 = "";
		this.field22 = "";
		this.field23 = "";
	}
	/**
	 * Only tag 0 is read with true; tags 1 to 23 pass false. This matches the writer, which sends
	 * field0 unconditionally and the others only when they are non-null.
	 */
	@Override
	public void a(e _os) {
		this.field0 = _os.a(0, true);
		this.field1 = _os.a(1, false);
		this.field2 = _os.a(2, false);
		this.field3 = _os.a(3, false);
		this.field4 = _os.a(4, false);
		this.field5 = _os.a(5, false);
		this.field6 = _os.a(6, false);
		this.field7 = _os.a(7, false);
		this.field8 = _os.a(8, false);
		this.field9 = _os.a(9, false);
		this.field10 = _os.a(10, false);
		this.field11 = _os.a(11, false);
		this.field12 = _os.a(12, false);
		this.field13 = _os.a(13, false);
		this.field14 = _os.a(14, false);
		this.field15 = _os.a(15, false);
		this.field16 = _os.a(16, false);
		this.field17 = _os.a(17, false);
		this.field18 = _os.a(18, false);
		this.field19 = _os.a(19, false);
		this.field20 = _os.a(20, false);
		this.field21 = _os.a(21, false);
		this.field22 = _os.a(22, false);
		this.field23 = _os.a(23, false);
	}
	@Override
	public void a(g _os) {
		// field0 is passed even when it is null, unlike every other slot.
		_os.a(this.field0, 0);
		// A slot set to null is left out of the output entirely, while an empty string is still
		// written; the two are not interchangeable here.
		if (this.field1 != null) {
			_os.a(this.field1, 1);
		}
		if (this.field2 != null) {
			_os.a(this.field2, 2);
		}
		if (this.field3 != null) {
			_os.a(this.field3, 3);
		}
		if (this.field4 != null) {
			_os.a(this.field4, 4);
		}
		if (this.field5 != null) {
			_os.a(this.field5, 5);
		}
		if (this.field6 != null) {
			_os.a(this.field6, 6);
		}
		if (this.field7 != null) {
			_os.a(this.field7, 7);
		}
		if (this.field8 != null) {
			_os.a(this.field8, 8);
		}
		if (this.field9 != null) {
			_os.a(this.field9, 9);
		}
		if (this.field10 != null) {
			_os.a(this.field10, 10);
		}
		if (this.field11 != null) {
			_os.a(this.field11, 11);
		}
		if (this.field12 != null) {
			_os.a(this.field12, 12);
		}
		if (this.field13 != null) {
			_os.a(this.field13, 13);
		}
		if (this.field14 != null) {
			_os.a(this.field14, 14);
		}
		if (this.field15 != null) {
			_os.a(this.field15, 15);
		}
		if (this.field16 != null) {
			_os.a(this.field16, 16);
		}
		if (this.field17 != null) {
			_os.a(this.field17, 17);
		}
		if (this.field18 != null) {
			_os.a(this.field18, 18);
		}
		if (this.field19 != null) {
			_os.a(this.field19, 19);
		}
		if (this.field20 != null) {
			_os.a(this.field20, 20);
		}
		if (this.field21 != null) {
			_os.a(this.field21, 21);
		}
		if (this.field22 != null) {
			_os.a(this.field22, 22);
		}
		if (this.field23 != null) {
			_os.a(this.field23, 23);
		}
	}
}
