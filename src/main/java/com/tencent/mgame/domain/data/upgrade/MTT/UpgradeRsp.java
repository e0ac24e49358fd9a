/*
 * Holds an upgrade check reply with twenty-four fields on tags 0 to 23: upgrade and notice types,
 * full-file and diff download details, WIFI auto-upgrade settings, an image URL and backup URLs.
 * Every tag is read as optional, so input lacking any of them still decodes, and absent numeric
 * tags keep the field's current value. writeTo follows the same tag order, writing int fields
 * every time and string fields only when non-null. toString lists every field under a prefixed
 * label.
 */
package com.tencent.mgame.domain.data.upgrade.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpgradeRsp extends JceStruct {
    public int upgradeType = 0;
    public int noticeType = 0;
    public String url = "";
    public String text = "";
    public String noticeTitle = "";
    /**
     * fileSizeText is a string on tag 5, separate from the int fileSize on tag 20; diffSizeText on
     * tag 11 likewise sits apart from the int diffSize on tag 22.
     */
    public String fileSizeText = "";
    public String releaseTime = "";
    public String versionTitle = "";
    public String fileMd5 = "";
    public String coreVersion = "";

    public String diffUrl = "";
    public String diffSizeText = "";
    public String diffMd5 = "";
    public String destQarMd5 = "";

    public int diffAlgorithmType = 0;

    public int wifiAutoUpgradeType = 0;
    public int wifiNoticeInstallMaxCount = 0;
    public String wifiAutoUpgradeTitle = "";
    public String wifiAutoUpgradeText = "";

    /**
     * imageUrl and fileSize take tags 19 and 20, and the fields declared below continue at 21 to
     * 23, so a new field needs tag 24 or higher to leave every existing tag unchanged.
     */
    public String imageUrl = "";
    public int fileSize = 0;

    public String backUpUrl = "";
    public int diffSize = 0;
    public String backUpDiffUrl = "";

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        upgradeType = jceInputStream.read(upgradeType, 0, false);
        noticeType = jceInputStream.read(noticeType, 1, false);
        url = jceInputStream.readString(2, false);
        text = jceInputStream.readString(3, false);
        noticeTitle = jceInputStream.readString(4, false);
        fileSizeText = jceInputStream.readString(5, false);
        releaseTime = jceInputStream.readString(6, false);
        versionTitle = jceInputStream.readString(7, false);
        fileMd5 = jceInputStream.readString(8, false);
        coreVersion = jceInputStream.readString(9, false);
        diffUrl = jceInputStream.readString(10, false);
        diffSizeText = jceInputStream.readString(11, false);
        diffMd5 = jceInputStream.readString(12, false);
        destQarMd5 = jceInputStream.readString(13, false);
        diffAlgorithmType = jceInputStream.read(diffAlgorithmType, 14, false);
        wifiAutoUpgradeType = jceInputStream.read(wifiAutoUpgradeType, 15, false);
        wifiNoticeInstallMaxCount = jceInputStream.read(wifiNoticeInstallMaxCount, 16, false);
        wifiAutoUpgradeTitle = jceInputStream.readString(17, false);
        wifiAutoUpgradeText = jceInputStream.readString(18, false);
        imageUrl = jceInputStream.readString(19, false);
        fileSize = jceInputStream.read(fileSize, 20, false);
        backUpUrl = jceInputStream.readString(21, false);
        diffSize = jceInputStream.read(diffSize, 22, false);
        backUpDiffUrl = jceInputStream.readString(23, false);
    }

    @Override
    public void writeTo(final JceOutputStream output) {
        output.write(upgradeType, 0);
        output.write(noticeType, 1);
        if (url != null) {
            output.write(url, 2);
        }
        if (text != null) {
            output.write(text, 3);
        }
        if (noticeTitle != null) {
            output.write(noticeTitle, 4);
        }
        if (fileSizeText != null) {
            output.write(fileSizeText, 5);
        }
        if (releaseTime != null) {
            output.write(releaseTime, 6);
        }
        if (versionTitle != null) {
            output.write(versionTitle, 7);
        }
        if (fileMd5 != null) {
            output.write(fileMd5, 8);
        }
        if (coreVersion != null) {
            output.write(coreVersion, 9);
        }
        if (diffUrl != null) {
            output.write(diffUrl, 10);
        }
        if (diffSizeText != null) {
            output.write(diffSizeText, 11);
        }
        if (diffMd5 != null) {
            output.write(diffMd5, 12);
        }
        if (destQarMd5 != null) {
            output.write(destQarMd5, 13);
        }
        output.write(diffAlgorithmType, 14);
        output.write(wifiAutoUpgradeType, 15);
        output.write(wifiNoticeInstallMaxCount, 16);
        if (wifiAutoUpgradeTitle != null) {
            output.write(wifiAutoUpgradeTitle, 17);
        }
        if (wifiAutoUpgradeText != null) {
            output.write(wifiAutoUpgradeText, 18);
        }
        if (imageUrl != null) {
            output.write(imageUrl, 19);
        }
        output.write(fileSize, 20);
        if (backUpUrl != null) {
            output.write(backUpUrl, 21);
        }
        output.write(diffSize, 22);
        if (backUpDiffUrl != null) {
            output.write(backUpDiffUrl, 23);
        }
    }

    @Override
    public String toString() {
        return "UpgradeRsp [eUpgradeType=" + this.upgradeType + ", eNoticeType=" + this.noticeType + ", sURL="
                + this.url + ", sText=" + this.text + ", sNoticeTitle=" + this.noticeTitle + ", sFileSize="
                + this.fileSizeText + ", sReleaseTime=" + this.releaseTime + ", sVersionTitle=" + this.versionTitle
                + ", sFileMd5=" + this.fileMd5 + ", sCoreVersion=" + this.coreVersion + ", sDiffURL=" + this.diffUrl
                + ", sDiffSize=" + this.diffSizeText + ", sDiffMd5=" + this.diffMd5 + ", sDestQARMd5=" + this.destQarMd5
                + ", eDiffAlgorithmType=" + diffAlgorithmType + ", eWIFIAutoUpgradeType=" + wifiAutoUpgradeType
                + ", iWIFINoticeInstallMaxCount=" + wifiNoticeInstallMaxCount + ", sWIFIAutoUpgradeTitle="
                + wifiAutoUpgradeTitle + ", sWIFIAutoUpgradeText=" + wifiAutoUpgradeText + ", sImageUrl=" + imageUrl
                + ", iFileSize=" + fileSize + ", sBackUpURL=" + backUpUrl + ", iDiffSize=" + diffSize
                + ", sBackUpDiffURL=" + backUpDiffUrl + "]";
    }

}
