package com.pelvaro.video;

import android.util.Log;

/**
 * VideoStream class provides the information related to the video stream. 
 * Application can uniquely identify the video stream by referring to the stream id.     
 */
public final class VideoStream implements IVideoStream {

    private final long _streamId;
    private UserInfo _userInfo;

    /**
     * The constructor is private, so instances are not built from Java code in this class set.
     */
    private VideoStream(long streamId, UserInfo userInfo) {
        _streamId = streamId;
        _userInfo = userInfo;
        Log.i("VideoStream", "ctor, StreamId " + _streamId);
    }

    /**
     * Gets the video stream Id.
     * 
     * The stream id is unique for every video stream, and the application can 
     * use this id to refer a particular video stream.
     * 
     * @return Video stream id.
     */
    public long getStreamId() {
        
        // This id is the key VideoRenderer uses to register its renderer callback.
        return _streamId;
        
    }

    /**
     * Gets the video participant information.
     * 
     * This method will return the user information and its view id.
     * 
     * @return Video stream's participant information.
     */
    public UserInfo getUserInfo() {
        
        return _userInfo;
        
    }
    
    /**
     * Gets the relative size of the video.
     * 
     * This method will return a floating value denoting the relative sizing of 
     * the video. This aspect ratio is calculated by dividing video width by its 
     * height.
     * 
     * @return Floating point value determining aspect ratio.
     */
    public float getAspectRatio(){
        // The aspect ratio is assumed to be always 4:3.
        return 4f/3;
    }
    

}
