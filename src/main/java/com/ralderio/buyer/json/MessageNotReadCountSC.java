/*
 * Holds four unread-message counts and makes them Parcelable so they can pass between Android
 * components: writeToParcel writes the four ints, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads them back.
 */
package com.ralderio.buyer.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取未读消息总数返回类
 * 
 */
public class MessageNotReadCountSC implements Parcelable {

	private int WordsMessageCount;
	private int LinkManMessageCount;
	private int SystemMessageCount;
	private int OrderMessageCount;

	public int getOrderMessageCount() {
		return OrderMessageCount;
	}

	public void setOrderMessageCount(int orderMessageCount) {
		OrderMessageCount = orderMessageCount;
	}

	public int getWordsMessageCount() {
		return WordsMessageCount;
	}

	public void setWordsMessageCount(int wordsMessageCount) {
		WordsMessageCount = wordsMessageCount;
	}

	public int getLinkManMessageCount() {
		return LinkManMessageCount;
	}

	public void setLinkManMessageCount(int linkManMessageCount) {
		LinkManMessageCount = linkManMessageCount;
	}

	public int getSystemMessageCount() {
		return SystemMessageCount;
	}

	public void setSystemMessageCount(int systemMessageCount) {
		SystemMessageCount = systemMessageCount;
	}

	/**
	 * Leaves every count at 0; it is needed because declaring the Parcel constructor removes
	 * Java's default one.
	 */
	public MessageNotReadCountSC() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are held, so the contents flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order Words, LinkMan, System, Order must match the read order in the Parcel
		// constructor; a parcel stores no names, so swapping two lines would silently swap the
		// counts.
		dest.writeInt(WordsMessageCount);
		dest.writeInt(LinkManMessageCount);
		dest.writeInt(SystemMessageCount);
		dest.writeInt(OrderMessageCount);
	}

	/**
	 * Must be a public static field named exactly CREATOR, since Android looks it up by name when
	 * unparcelling.
	 */
	public static final Creator<MessageNotReadCountSC> CREATOR = new Creator<MessageNotReadCountSC>() {

		@Override
		public MessageNotReadCountSC createFromParcel(Parcel source) {
			return new MessageNotReadCountSC(source);
		}

		@Override
		public MessageNotReadCountSC[] newArray(int size) {
			// Returns an array of nulls of the requested size, as the Creator contract expects.
			return new MessageNotReadCountSC[size];
		}
	};

	/**
	 * Reads the fields in the same order writeToParcel wrote them.
	 */
	protected MessageNotReadCountSC(Parcel in) {
		WordsMessageCount = in.readInt();
		LinkManMessageCount = in.readInt();
		SystemMessageCount = in.readInt();
		OrderMessageCount = in.readInt();
	}

}
