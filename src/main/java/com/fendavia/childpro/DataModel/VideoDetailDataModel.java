package com.fendavia.childpro.DataModel;

/**
 * One video as the API sends it, read with Gson. videoTumbling and videoPath are file names
 * under the media host's /videos/.
 */
public class VideoDetailDataModel {

    private String videoName;
    private String videoDescription;
    private String videoTumbling;
    private String videoPath;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoTumbling() {
        return videoTumbling;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
