/*
 * Encodes a level's name, numeric id, description and extra text in JCE tagged form, with the name
 * on required tag 0 and the other three optional.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LevelInfo extends JceStruct {
    public int levelId = 0;
    public String levelName = "";
    public String levelDesc = "";
    public String levelExtra = "";
    
    public LevelInfo() {
    }
    
    /**
     * Arguments follow tag order, name then id, not the order in which the fields are declared.
     */
    public LevelInfo(final String lName, final int lId, final String lDesc, final String lExtra) {
        this.levelName = lName;
        this.levelId = lId;
        this.levelDesc = lDesc;
        this.levelExtra = lExtra;
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        levelName = jceInputStream.readString(0, true);
        // The current levelId is passed as the fallback for an absent tag 1, so a new instance
        // keeps 0 when the id is missing.
        levelId = jceInputStream.read(levelId, 1, false);
        levelDesc = jceInputStream.readString(2, false);
        levelExtra = jceInputStream.readString(3, false);
    }
    
    @Override
	public void writeTo(JceOutputStream output) {
        output.write(levelName, 0);
        output.write(levelId, 1);
        if (levelDesc != null) {
            output.write(levelDesc, 2);
        }
        if (levelExtra != null) {
            output.write(levelExtra, 3);
        }
    }
}
