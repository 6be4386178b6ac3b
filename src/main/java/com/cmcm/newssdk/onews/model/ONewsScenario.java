/*
 * Identifies a news scenario as four bytes in a big-endian buffer, laid out as zero, type, middle,
 * source. It is rendered as an eight-digit hex id, used in API parameters and as the table
 * parameter of content provider URIs. Scenarios are built from bytes, parsed back from such an id,
 * or written to a Parcel. The channel falls back to the SDK language when unset.
 */
package com.cmcm.newssdk.onews.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.storage.ONewsProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ONewsScenario implements Parcelable
{
    public static final Parcelable.Creator<ONewsScenario> CREATOR;
    String channel;
    /**
     * Big-endian by ByteBuffer default, so byte 0 is the highest byte in getHexId. The absolute
     * puts in create leave the position at 0, and getHexId reads from that position.
     */
    ByteBuffer bytes = ByteBuffer.allocate(4);
    
    static {
        CREATOR = new ScenarioCreator();
    }
    
    public ONewsScenario() {
    }
    
    private ONewsScenario(final Parcel parcel) {
        this.parseValue(parcel.readString());
    }
    
    ONewsScenario(final Parcel parcel, final byte b) {
        this(parcel);
    }
    
    public static ONewsScenario create(final byte type) {
        return create((byte)1, (byte)1, type);
    }
    
    /**
     * Example: create(1, 1, 0) stores 00 00 01 01, so getHexId returns 0x00000101.
     */
    public static ONewsScenario create(final byte source, final byte middle, final byte type) {
        final ONewsScenario scenario = new ONewsScenario();
        scenario.bytes.put(0, (byte)0);
        scenario.bytes.put(1, type);
        scenario.bytes.put(2, middle);
        scenario.bytes.put(3, source);
        return scenario;
    }
    
    public static ONewsScenario createDefault() {
        // The byte -1 is stored as 0xff, which gives the hex id 0x00ff0003.
        return create((byte)3, (byte)0, (byte)(-1));
    }
    
    public static List<ONewsScenario> createDefaultList() {
        final ArrayList<ONewsScenario> list = new ArrayList<ONewsScenario>();
        // The loop runs once, for type 0, so the list holds a single scenario with hex id
        // 0x00000101.
        for (byte b = 0; b <= 0; ++b) {
            list.add(create((byte)1, (byte)1, b));
        }
        return list;
    }
    
    public static ONewsScenario createSimple(final byte type) {
        return create((byte)5, (byte)5, type);
    }
    
    public static ONewsScenario fromString(final String value) {
        final ONewsScenario scenario = new ONewsScenario();
        scenario.parseValue(value);
        return scenario;
    }
    
    /**
     * Accepts any text Integer.decode accepts, such as 0x00000101, and throws
     * NumberFormatException otherwise. putInt moves the position to 4, so flip rewinds it to 0 for
     * reading. The buffer must still be empty, since a second putInt would overflow its four
     * bytes; both callers pass a new instance.
     */
    private void parseValue(final String value) {
        this.bytes.putInt((int)Integer.decode(value));
        ((Buffer)this.bytes).flip();
    }
    
    public final Uri buildAfterUri() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.path("news/after");
        builder.authority(ONewsProvider.AUTHORITY);
        builder.appendQueryParameter("table", this.getHexId());
        return builder.build();
    }
    
    public final Uri buildAlbumUri() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority(ONewsProvider.AUTHORITY);
        builder.path("news/album");
        builder.appendQueryParameter("table", this.getHexId());
        return builder.build();
    }
    
    public final Uri buildBeforeUri() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.path("news/before");
        builder.authority(ONewsProvider.AUTHORITY);
        builder.appendQueryParameter("table", this.getHexId());
        return builder.build();
    }
    
    public final Uri buildScenarioUri() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.path("news/scenario");
        builder.authority(ONewsProvider.AUTHORITY);
        builder.appendQueryParameter("table", this.getHexId());
        return builder.build();
    }
    
    /**
     * Same scenario path as buildScenarioUri, with group, having, order and limit query parameters
     * added.
     */
    public final Uri buildSortedUri(final String order, final String limit) {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.path("news/scenario");
        builder.authority(ONewsProvider.AUTHORITY);
        builder.appendQueryParameter("table", this.getHexId());
        builder.appendQueryParameter("group", null);
        builder.appendQueryParameter("having", null);
        builder.appendQueryParameter("order", order);
        builder.appendQueryParameter("limit", limit);
        return builder.build();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Keeps this scenario's type and sets both source and middle to 4.
     */
    public final ONewsScenario createSubtype() {
        return create((byte)4, (byte)4, this.getType());
    }
    
    public final String getChannel() {
        if (this.channel != null) {
            return this.channel;
        }
        return NewsSdk.INSTAMCE.getLanguage();
    }
    
    public final String getHexId() {
        // The read-only view has its own position, so getInt does not move this buffer's position
        // and the id can be read repeatedly. A negative int still prints as eight hex digits.
        return String.format("0x%08x", this.bytes.asReadOnlyBuffer().getInt());
    }
    
    /**
     * Prints the type byte as signed decimal, so 0xff shows as -1.
     */
    public final String getKind() {
        return String.format("%d", this.bytes.get(1));
    }
    
    public final byte getSource() {
        return this.bytes.get(3);
    }
    
    public final byte getType() {
        return this.bytes.get(1);
    }
    
    @Override
    public String toString() {
        return String.format("[Scenario %s | %s]", this.getHexId(), "ONLINE");
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Writes the hex id first and the channel second.
        parcel.writeString(this.getHexId());
        parcel.writeString(this.channel);
    }
    
}
