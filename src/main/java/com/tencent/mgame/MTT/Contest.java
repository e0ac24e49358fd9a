/*
 * Describes one contest entirely as strings, with each field bound to a required JCE tag from 0 to
 * 7. Its start and end times are also strings, so nothing here parses them or checks their order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Contest extends JceStruct {
  public String contestId = "";
  public String name = "";
  public String startTime = "";
  public String endTime = "";
  public String status = "";
  public String description = "";
  public String imageUrl = "";
  public String rules = "";

  @Override
  public void readFrom(JceInputStream input) {
    // Reads follow the same ascending tag order as writeTo, so renumbering a tag on only one side
    // breaks decoding against peers that use the old number.
    contestId = input.readString(0, true);
    name = input.readString(1, true);
    startTime = input.readString(2, true);
    endTime = input.readString(3, true);
    status = input.readString(4, true);
    description = input.readString(5, true);
    imageUrl = input.readString(6, true);
    rules = input.readString(7, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(contestId, 0);
    output.write(name, 1);
    output.write(startTime, 2);
    output.write(endTime, 3);
    output.write(status, 4);
    output.write(description, 5);
    output.write(imageUrl, 6);
    output.write(rules, 7);
  }
}
