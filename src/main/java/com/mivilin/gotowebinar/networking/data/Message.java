/*
 * Holds one text in nine languages, one nullable string per language, and lets it travel through
 * Android parcels or Java serialization. Parcel writing and reading both go field by field in one
 * fixed order, en through ko, so the two sequences must change together.
 */
package com.mivilin.gotowebinar.networking.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Message implements Parcelable, Serializable {

    private String en;  // message in English
    private String fr;  // message in French
    private String de;  // message in German
    private String es;  // message in Spanish
    private String it;  // message in Italian
    private String pt;  // message in Portuguese
    private String zh;  // message in Chinese
    private String ja;  // message in Japanese
    private String ko;  // message in Korean

    /**
     * Leaves every language null; the nine-argument constructor or unparcelling is what fills the
     * fields.
     */
    public Message() {
    }

    /**
     * The first parameter, eng, fills the en field; each other parameter fills the field of the
     * same name.
     */
    public Message(String eng, String fr, String de, String es, String it, String pt, String zh, String ja, String ko) {
        this.en = eng;
        this.fr = fr;
        this.de = de;
        this.es = es;
        this.it = it;
        this.pt = pt;
        this.zh = zh;
        this.ja = ja;
        this.ko = ko;
    }

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }

    public String getDe() {
        return de;
    }

    public String getEs() {
        return es;
    }

    public String getIt() {
        return it;
    }

    public String getPt() {
        return pt;
    }

    public String getZh() {
        return zh;
    }

    public String getJa() {
        return ja;
    }

    public String getKo() {
        return ko;
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel wrote them; reordering or adding a
     * field on one side only would shift each later language into the wrong field.
     */
    protected Message(Parcel in) {
        en = in.readString();
        fr = in.readString();
        de = in.readString();
        es = in.readString();
        it = in.readString();
        pt = in.readString();
        zh = in.readString();
        ja = in.readString();
        ko = in.readString();
    }

    /**
     * Android calls this static to rebuild a Message from a parcel and to allocate arrays when
     * unparcelling several messages.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; a null language is written as a null string and reads
        // back as null.
        parcel.writeString(en);
        parcel.writeString(fr);
        parcel.writeString(de);
        parcel.writeString(es);
        parcel.writeString(it);
        parcel.writeString(pt);
        parcel.writeString(zh);
        parcel.writeString(ja);
        parcel.writeString(ko);
    }
}
