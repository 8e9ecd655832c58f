/*
 * Models a downloadable session handout, built either from a raw Gson JsonObject or from a
 * HandoutResponse.Handout. On construction it is marked DONE when a file with the same name and
 * byte length already sits in the public Downloads directory, and NOT_STARTED otherwise. That
 * directory lookup goes through an EnvironmentHelper, so a substitute helper can be supplied. Two
 * handouts are equal by fileKey when both have one, and otherwise only when they are the same
 * object. Hashing uses fileName, and sorting compares fileName without regard to case.
 */
package com.mivilin.gotowebinar.networking.data.session;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.networking.data.HandoutResponse;
import com.mivilin.gotowebinar.networking.util.EnvironmentHelper;

import java.io.File;
import java.io.Serializable;

public class Handout implements Comparable<Handout>, Serializable
{
    private String fileName;
    private String fileType;
    private String fileSize;
    private String fileKey;
    private String fileLink;

    private DownloadStatus downloadStatus = DownloadStatus.NOT_STARTED;
    /**
     * Boxed, so it stays null until setDownloadId is called.
     */
    private Long downloadId;

    // Helper.
    private transient EnvironmentHelper environment = new EnvironmentHelper();
    public static final String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Reads filename, filetype and bytes, puts _links.file.href into fileLink and puts
     * _links.self.href into fileKey. If a member is missing, get returns null and the chained call
     * throws a NullPointerException.
     */
    public Handout(JsonObject handoutJsonObject)
    {
        fileName = handoutJsonObject.get("filename").getAsString();
        fileType = handoutJsonObject.get("filetype").getAsString();
        fileSize = handoutJsonObject.get("bytes").getAsString();
        fileLink = handoutJsonObject.getAsJsonObject("_links").getAsJsonObject("file").get("href").getAsString();
        fileKey = handoutJsonObject.getAsJsonObject("_links").getAsJsonObject("self").get("href").getAsString();

        // Runs last because the check needs fileName and fileSize to be set already.
        checkIfFileExists();
    }

    public Handout(HandoutResponse.Handout handoutObject)
    {
        fileName = handoutObject.getFileName();
        fileType = handoutObject.getFileType();
        fileSize = handoutObject.getBytes();
        fileKey = handoutObject.getFileKey();
        fileLink = handoutObject.getFileLink();

        checkIfFileExists();
    }

    /**
     * this(...) has already run checkIfFileExists with the default helper, so the injected helper
     * only affects later calls to checkIfFileExists.
     */
    protected Handout(JsonObject handoutJsonObject, EnvironmentHelper environment)
    {
        this(handoutJsonObject);
        this.environment = environment;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public String getFileType()
    {
        return fileType;
    }

    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public void setFileLink(String fileLink)
    {
        this.fileLink = fileLink;
    }

    public String getFileLink()
    {
        return fileLink;
    }

    public void setFileKey(String fileKey)
    {
        this.fileKey = fileKey;
    }

    public String getFileKey()
    {

        return fileKey;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus)
    {
        this.downloadStatus = downloadStatus;
    }

    public DownloadStatus getDownloadStatus()
    {
        return downloadStatus;
    }

    public void setDownloadId(long downloadId)
    {
        this.downloadId = downloadId;
    }

    public Long getDownloadId()
    {
        return downloadId;
    }

    /**
     * Final because the constructors call it. The helper is rebuilt when null, which is the case
     * after deserialization because the field is transient. A match needs an equal name and a
     * length equal to fileSize parsed as a long. For example, fileSize "2048" matches a 2048-byte
     * "notes.pdf" but not a 1000-byte one. The size is parsed only once a name matches, so a
     * non-numeric fileSize throws NumberFormatException only then.
     */
    public final void checkIfFileExists()
    {
        if (environment == null)
        {
            environment = new EnvironmentHelper();
        }
        File destinationPath = environment.getExternalStoragePublicDirectory(DOWNLOAD_DIRECTORY);

        if (destinationPath != null && destinationPath.exists())
        {
            File[] listOfFiles = destinationPath.listFiles();
            if (listOfFiles != null)
            {
                for (File file : listOfFiles)
                {
                    if (file.getName().equals(fileName)
                            && file.length() == Long.parseLong(fileSize))
                    {
                        downloadStatus = DownloadStatus.DONE;
                        return;
                    }
                }
            }
        }
        // Reached when the directory is absent, cannot be listed or holds no match, and replaces
        // any earlier status such as DOWNLOADING or FAILED.
        downloadStatus = DownloadStatus.NOT_STARTED;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The exact class comparison keeps subclass instances unequal to plain Handouts.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        Handout handout = (Handout) obj;
        if (fileKey != null && handout.getFileKey() != null)
        {
            return fileKey.equals(handout.getFileKey());
        }
        else
        {
            return this == handout;
        }
    }

    @Override
    public int hashCode()
    {
        // Depends only on fileName, not on the fileKey that equals compares.
        int result = 31;
        result = 7 * result + (fileName == null ? 0 : fileName.hashCode());
        return result;
    }

    @Override
    public int compareTo(Handout object)
    {
        if (object == null)
        {
            return 1;
        }

        if (fileName == null && object.getFileName() != null)
        {
            return -1;
        }
        else if (fileName == null && object.getFileName() == null)
        {
            return 0;
        }
        else if (fileName != null && object.getFileName() == null)
        {
            return 1;
        }
        else if (fileName != null)
        {
            return fileName.compareToIgnoreCase(object.getFileName());
        }

        return 1;
    }


    /**
     * Within this class only NOT_STARTED and DONE are assigned; the other values arrive through
     * setDownloadStatus.
     */
    public enum DownloadStatus
    {
        NOT_STARTED, DOWNLOADING, FAILED, DOWNLOAD_COMPLETE, DONE
    }
}
