/*
 * Loads images from an asset pack for the current screen density. The pack begins with a table of
 * big-endian int offsets. An id's top 16 bits hold one 4-bit slot per source density, and its low
 * 16 bits hold a base index into that table. a(Context) sets the device density, the slot search
 * order and the bitmap cache; both lookups call it lazily while densityDpi is still 0. Decoded
 * bitmaps are cached under the asset name plus the index, and nine-patch entries get padding read
 * from their chunk. b returns an entry's raw bytes without decoding or caching.
 */
package com.qihoo.gamecenter.sdk.common.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.k.d;

import java.io.DataInputStream;

public class a
{
    /**
     * The device-density nibble pattern and the nibble-shift search order are both set by
     * a(Context). A densityDpi of 0 means they are not yet set.
     */
    private static int densityFlag = 0;
    private static int[] densityShifts;
    private static int densityDpi = 0;
    private static b bitmapCache = null;

    /**
     * Resolves id to a pack entry and a density, then reuses the cached bitmap or decodes one, and
     * wraps it. Returns null for id 0 or when decoding fails.
     */
    public static Drawable a(Context context, String str, int id) {
        if (0 == id) {
            return null;
        }
        if (0 == densityDpi) {
            a(context);
        }
        boolean nine = false;
        int entryDensity = 240;
        int index = 0;
        // Each pass moves the density flag by whole nibbles and into the top half-word, then keeps
        // the first slot whose bits all appear in id. On a 240 dpi device, flag 0x4000 with shift
        // 0 becomes 0x40000000 (the top slot), and with shift 1 it becomes 0x04000000 (the next
        // slot). The device's own density is therefore tried first.
        for (int j = 0; j < densityShifts.length; ++j) {
            int id2 = densityFlag;
            if (densityShifts[j]>0) {
                id2 >>= (densityShifts[j] * 4);
            }
            else {
                id2 <<= (-densityShifts[j] * 4);
            }
            id2 <<= 16;
            if ((id2&id)!=id2) {
                continue;
            }
            index = id&0xFFFF;
            // The matched slot's mask picks the entry's source density and brings that slot's
            // nibble down to the low bits. The top slot falls to the else branch as 240.
            if (id2 == (0xF000000&id2)) {
                entryDensity = 320;
                id2 = id>>24;
            } else if (id2 == (0xF00000&id2)) {
                entryDensity = 480;
                id2 = id>>20;
            } else if (id2 == (0xF0000&id2)) {
                entryDensity = 640;
                id2 = id>>16;
            } else {
                entryDensity = 240;
                id2 = id>>28;
            }
            // Within the nibble, bits 0-1 add to the base index and bit 3 marks a nine-patch
            // entry. For example, id 0x50000007 on a 240 device gives nibble 5, so the index is
            // 7+1=8 and the entry is not a nine-patch.
            index += id2&3;
            nine = (id2&8)==8;
            break;
        }
        // With no matching slot the loop leaves index 0, density 240 and nine false. The cache key
        // is the asset name followed by the index, for example images.pack8.
        boolean found = false;
        Bitmap bitmap = (Bitmap) bitmapCache.a(str+index);
        if (null == bitmap)
        {
            DataInputStream in = null;
            try {
                int offset;
                in = new DataInputStream(context.getAssets().open(str));
                // offset table of ints: this entry's start and the next one's give its length
                offset = index*4;
                in.skip(offset);
                int bStartPos = in.readInt();
                int extent = in.readInt() - bStartPos;
                // After the two readInt calls the stream sits at offset+8, so this skip lands on
                // the entry's first byte. For example, index 2 reads the ints at 8 and 12, and
                // with a start of 400 the stream skips 384.
                in.skip(bStartPos-(offset+8));
                byte[] bArr = new byte[extent];
                offset = 0;
                // read may return fewer bytes than asked, so the loop repeats until the entry is
                // full or the stream ends.
                while (true){
                    int getBytes = in.read(bArr, offset, extent - offset);
                    if (-1 == getBytes){
                        break;
                    }
                    offset += getBytes;
                    if (offset == extent) {
                        break;
                    }
                }
                // BitmapFactory scales from the entry's density to the device's. A 320 entry on a
                // 240 device comes out at three quarters size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTargetDensity = densityDpi;
                options.inDensity = entryDensity;
                bitmap = BitmapFactory.decodeByteArray(bArr,0,extent, options);
                // Only a bitmap that decodes successfully is cached and sets found. A null result
                // or an exception leads to a null return.
                if (null != bitmap){
                    bitmapCache.a(str+index, bitmap);
                    found = true;
                }
            } catch (Exception e) {
            	e.printStackTrace();
                bitmap = null;
            } finally {
                try {
                    if( null != in )
                    {
                        in.close();
                    }
                }
                catch( Exception e )
                {
                    d.e( "GSDrawable", e.toString() );
                }
            }
        } else {
            found = true;
        }
        if (false == found) {
            return null;
        }
        // The chunk's padding becomes the drawable's content padding.
        if (nine) {
            byte[] ninePatchChunk = bitmap.getNinePatchChunk();
            Rect padding = new Rect();
            a(ninePatchChunk, padding);
            return new NinePatchDrawable(context.getResources(), bitmap, ninePatchChunk, padding, null);
        }
        else {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * Uses the same slot search as above, done on a long, but returns the entry's undecoded bytes.
     * Nothing is cached, the source density is not used, and density setup runs before the id 0
     * check.
     */
    public static byte[] b(Context context, String str, int id) {
        if( 0 == densityDpi )
        {
            a( context );
        }

        if( 0 == id )
        {
            return null;
        }

        int index = 0;
        for( int j = 0; j < densityShifts.length; ++j )
        {
            long id2 = densityFlag;
            if (densityShifts[j]>0){
                id2 >>= (densityShifts[j] * 4);
            }
            else{
                id2 <<= (-densityShifts[j] * 4);
            }
            id2 <<= 16;
            if ((id2&id)!=id2){
                continue;
            }
            // Defaults to the top slot's nibble and is replaced when the matched mask is a lower
            // slot.
            int shifted = id >> 28;
            int base = id&0xFFFF;
            if (id2 == (0xF000000L&id2)){
                shifted = id >> 24;
            }
            else if (id2 == (0xF00000L&id2)){
                shifted = id >> 20;
            }
            else if (id2 == (0xF0000L&id2)){
                shifted = id >> 16;
            }
            index = (shifted&3) + base;
            break;
        }

        DataInputStream in = null;
        try
        {
            in = new DataInputStream( context.getAssets().open( str ) );
            in.skip( index * 4 );
            int bStartPos = in.readInt();
            int extent = in.readInt() - bStartPos;
            in.skip( bStartPos - ( ( index * 4 ) + 8 ) );
            byte[] bArr = new byte[extent];

            int getByte = 0;
            while( true )
            {
                int realGet = in.read(bArr, getByte, extent - getByte);
                if( -1 == realGet )
                {
                    break;
                }

                getByte += realGet;
                if( getByte == extent )
                {
                    break;
                }
            }

            // The bytes are returned as the loop filled them. Any exception yields null, and the
            // stream is closed in finally either way.
            return bArr;
        }
        catch( Exception e )
        {
        	e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                if( null != in )
                {
                    in.close();
                }
            }
            catch( Exception e )
            {
                d.e( "GSDrawable", e.toString() );
            }
        }
    }

    /**
     * Chooses the flag and search order for the device density; unlisted densities use the 240
     * settings. For 320, the shifts {0,1,2,-1} try the 320 slot, then 480, then 640, and 240 last.
     */
    public static void a(Context context){
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        switch( densityDpi )
        {
            case 240:{
                densityFlag = 0x00004000;
                densityShifts = new int[]{ 0, 1, 2, 3 };
                break;
            }
            case 120:{
                densityFlag = 0x00400000;
                densityShifts = new int[]{ 2, 3, 4, 5 };
                break;
            }
            case 160:{
                densityFlag = 0x00040000;
                densityShifts = new int[]{ 1, 2, 3, 4 };
                break;
            }
            case 320:{
                densityFlag = 0x00000400;
                densityShifts = new int[]{ 0, 1, 2, -1 };
                break;
            }
            case 480:{
                densityFlag = 0x00000040;
                densityShifts = new int[]{ 0, 1, -1, -2 };
                break;
            }
            case 640:{
                densityFlag = 0x00000004;
                densityShifts = new int[]{ 0, -1, -2, -3 };
                break;
            }
            default:{
                densityFlag = 0x00004000;
                densityShifts = new int[]{ 0, 1, 2, 3 };
                break;
            }
        }

        // The cache is built once, with a third of maxMemory passed to its constructor, and is
        // kept across later calls.
        if( null == bitmapCache )
        {
            bitmapCache = new b( (int) Runtime.getRuntime().maxMemory() / 3 );
        }
    }

    /**
     * Reads four little-endian ints at byte offsets 12, 16, 20 and 24 of the nine-patch chunk as
     * the left, right, top and bottom padding.
     */
    public static void a(byte[] bArr, Rect rect){
        rect.left   = a(bArr, 12);
        rect.right  = a(bArr, 16);
        rect.top    = a(bArr, 20);
        rect.bottom = a(bArr, 24);
    }

    public static void a(View view, Drawable drawable){
        view.setBackgroundDrawable(drawable);
    }

    /**
     * State sets are matched in order and the first fit wins. Pressed or focused while enabled
     * shows drawableId2, enabled alone shows drawableId1, focused alone shows drawableId2, and the
     * empty set catches the rest with drawableId3. An exception goes to d.e and the background is
     * left unchanged.
     */
    public static void a( Context context, View view, int drawableId1, int drawableId2, int drawableId3)
    {
        try {
            Drawable drawable1 = a(context, drawableId1);
            Drawable drawable2 = a(context, drawableId2);
            Drawable drawable3 = a(context, drawableId3);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, drawable2);
            stateListDrawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, drawable2);
            stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, drawable1);
            stateListDrawable.addState(new int[] {android.R.attr.state_focused}, drawable2);

            stateListDrawable.addState(new int[] {}, drawable3);
            a(view, stateListDrawable);
        }
        catch( Exception e )
        {
            d.e( "GSDrawable", e.toString() );
        }
    }

    /**
     * Looks ids up in the images.pack asset.
     */
    public static Drawable a( Context context, int id ){
        if( 0 == id )
        {
            return null;
        }
        return a( context, "images.pack", id );
    }

    /**
     * Assembles a little-endian int, so bytes 10 00 00 00 give 16. The top byte needs no mask
     * because shifting it by 24 drops its sign-extended bits.
     */
    private static int a(byte[] bArr, int i) {
        return ((((bArr[i + 0] & 0xFF) | ((bArr[i + 1] & 0xFF) << 8)) | ((bArr[i + 2] & 0xFF) << 16)) | (bArr[i + 3] << 24));
    }
}
