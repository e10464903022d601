package com.mivorio.dev699013.app749198;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item that the audio service plays, by its URI.
 */
public class AudioItem implements Parcelable {
	public final String uri;

	public AudioItem(String uri) {
		this.uri = uri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uri);
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem(source.readString());
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}
