/*
 * Holds an upgrade response with full and diff package URLs, backup URLs, md5s, sizes, notice and
 * WIFI auto-upgrade texts and an image URL, each under its own tag from 0 to 23 in declaration
 * order. The constructor sets every int to 0 and every string to "". a(e) assigns each field from
 * its tag, a(g) writes the fields back in the same tag order, and toString prints them all on one
 * line.
 */
package com.tencent.mgame.upgrade.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class UpgradeRsp
  extends h
{
  public int upgradeType; // EUpgradeType
  public int noticeType; // EUpgradeNoticeType
  public String url; //升级包URL  
  public String text; //提示信息 
  public String noticeTitle; //提示信息标题 
  /**
   * This is the text form of the size. The int fileSize at tag 20 holds the number, and toString
   * labels this field sFileSize and the int iFileSize.
   */
  public String fileSizeText; ////文件大小文本   
  public String releaseTime; ////release时间  
  public String versionTitle; ////版本名
  public String fileMd5; ////文件md5   
  public String coreVersion; ////核心版本号
  
  public String diffUrl; ////差分包URL
  /**
   * This is the text form, paired with the int diffSize at tag 22; toString prints this field as
   * sDiffSize.
   */
  public String diffSizeText; ////差分包大小文本
  public String diffMd5; ////差分文件md5

  public String destQarMd5; ////结果版本md5
  
  public int diffAlgorithmType; ////差分算法类型(EDiffAlgorithmType)  
  public int wifiAutoUpgradeType; ////WIFI自动升级类型(EWIFIAutoUpgradeType)   
  public int wifiNoticeInstallMaxCount; ////WIFI自动升级后提示安装的最大次数
  
  public String wifiAutoUpgradeTitle; ////WIFI自动升级提示标题
  public String wifiAutoUpgradeText; ////WIFI自动升级提示文案
  public String imageUrl; ////弹窗图片URL 

  /**
   * Held as an int; a(e) and a(g) move it under tag 20.
   */
  public int fileSize; ////全包升级，文件大小
  public String backupUrl; ////备用全包url
  public int diffSize; ////差分升级，文件大小
  public String backupDiffUrl; ////备用差分包url

  /**
   * Because no string starts null, a fresh response written by a(g) emits all 24 tags.
   */
  public UpgradeRsp()
  {
	  upgradeType = 0;
	  noticeType = 0;
	  url = "";
	  text = "";
	  noticeTitle = "";
	  fileSizeText = "";
	  releaseTime = "";
	  versionTitle = "";
	  fileMd5 = "";
	  coreVersion = "";
	  diffUrl = "";
	  diffSizeText = "";
	  diffMd5 = "";
	  destQarMd5 = "";
	  diffAlgorithmType = 0;
	  wifiAutoUpgradeType = 0;
	  wifiNoticeInstallMaxCount = 0;
	  wifiAutoUpgradeTitle = "";
	  wifiAutoUpgradeText = "";
	  imageUrl = "";
	  fileSize = 0;
	  backupUrl = "";
	  diffSize = 0;
	  backupDiffUrl = "";
  }
  
  @Override
  public void a(e input) {
	  // Int reads pass the field's present value along with the tag, while the string reads below
	  // pass only the tag and false.
	  upgradeType = input.a(upgradeType, 0, false);
	  noticeType = input.a(noticeType, 1, false);
	  url = input.a(2, false);
	  text = input.a(3, false);
	  noticeTitle = input.a(4, false);
	  fileSizeText = input.a(5, false);
	  releaseTime = input.a(6, false);
	  versionTitle = input.a(7, false);
	  fileMd5 = input.a(8, false);
	  coreVersion = input.a(9, false);
	  diffUrl = input.a(10, false);
	  diffSizeText = input.a(11, false);
	  diffMd5 = input.a(12, false);
	  destQarMd5 = input.a(13, false);
	  diffAlgorithmType = input.a(diffAlgorithmType, 14, false);
	  wifiAutoUpgradeType = input.a(wifiAutoUpgradeType, 15, false);
	  wifiNoticeInstallMaxCount = input.a(wifiNoticeInstallMaxCount, 16, false);
	  wifiAutoUpgradeTitle = input.a(17, false);
	  wifiAutoUpgradeText = input.a(18, false);
	  imageUrl = input.a(19, false);
	  fileSize = input.a(fileSize, 20, false);
	  backupUrl = input.a(21, false);
	  diffSize = input.a(diffSize, 22, false);
	  backupDiffUrl = input.a(23, false);
  }
  
  @Override
  public void a(g output) {
	  output.a(upgradeType, 0);
	  output.a(noticeType, 1);
	  // Each string is written only when non-null, while the ints at tags 0, 1, 14, 15, 16, 20 and
	  // 22 are always written; setting url to null drops tag 2 from the output.
	  if (url != null) {
		  output.a(url, 2);
	  }
	  if (text != null) {
		  output.a(text, 3);
	  }
	  if (noticeTitle != null) {
		  output.a(noticeTitle, 4);
	  }
	  if (fileSizeText != null) {
		  output.a(fileSizeText, 5);
	  }
	  if (releaseTime != null) {
		  output.a(releaseTime, 6);
	  }
	  if (versionTitle != null) {
		  output.a(versionTitle, 7);
	  }
	  if (fileMd5 != null) {
		  output.a(fileMd5, 8);
	  }
	  if (coreVersion != null) {
		  output.a(coreVersion, 9);
	  }
	  if (diffUrl != null) {
		  output.a(diffUrl, 10);
	  }
	  if (diffSizeText != null) {
		  output.a(diffSizeText, 11);
	  }
	  if (diffMd5 != null) {
		  output.a(diffMd5, 12);
	  }
	  if (destQarMd5 != null) {
		  output.a(destQarMd5, 13);
	  }
	  output.a(diffAlgorithmType, 14);
	  output.a(wifiAutoUpgradeType, 15);
	  output.a(wifiNoticeInstallMaxCount, 16);
	  if (wifiAutoUpgradeTitle != null) {
		  output.a(wifiAutoUpgradeTitle, 17);
	  }
	  if (wifiAutoUpgradeText != null) {
		  output.a(wifiAutoUpgradeText, 18);
	  }
	  if (imageUrl != null) {
		  output.a(imageUrl, 19);
	  }
	  // fileSize and diffSize are written between strings so the output keeps ascending tag order
	  // from 19 through 23.
	  output.a(fileSize, 20);
	  if (backupUrl != null) {
		  output.a(backupUrl, 21);
	  }
	  output.a(diffSize, 22);
	  if (backupDiffUrl != null) {
		  output.a(backupDiffUrl, 23);
	  }
	  
  }
  
  @Override
  public String toString() {
	  // The labels use s, i and e prefixes rather than the field names, so url prints as sURL and
	  // backupUrl as sBackUpURL.
	  return "UpgradeRsp [eUpgradeType=" + upgradeType
      + ", eNoticeType=" + noticeType
      + ", sURL=" + url
      + ", sText=" + text 
      + ", sNoticeTitle=" + noticeTitle 
      + ", sFileSize=" + fileSizeText
      + ", sReleaseTime=" + releaseTime 
      + ", sVersionTitle=" + versionTitle
      + ", sFileMd5=" + fileMd5
      + ", sCoreVersion=" + coreVersion
      + ", sDiffURL=" + diffUrl
      + ", sDiffSize=" + diffSizeText
      + ", sDiffMd5=" + diffMd5
      + ", sDestQARMd5=" + destQarMd5
      + ", eDiffAlgorithmType=" + diffAlgorithmType
      + ", eWIFIAutoUpgradeType=" + wifiAutoUpgradeType
      + ", iWIFINoticeInstallMaxCount=" + wifiNoticeInstallMaxCount
      + ", sWIFIAutoUpgradeTitle=" + wifiAutoUpgradeTitle
      + ", sWIFIAutoUpgradeText=" + wifiAutoUpgradeText
      + ", sImageUrl=" + imageUrl 
      + ", iFileSize=" + fileSize
      + ", sBackUpURL=" + backupUrl 
      + ", iDiffSize=" + diffSize
      + ", sBackUpDiffURL=" + backupDiffUrl + "]";
  }
}
