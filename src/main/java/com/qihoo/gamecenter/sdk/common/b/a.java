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

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class a
{
    private static int a = 0;
    private static int[] c;
    private static int b = 0;
    private static b d_3 = null;

    public static Drawable a(Context context, String str, int i) {
        if (0 == i) {
            return null;
        }
        if (0 == b) {
            a(context);
        }
        boolean nine = false;
        int resId = 240;
        int id = 0;
        for (int j = 0; j < c.length; ++j) {
            int id2 = a;
            if (c[j]>0) {
                id2 >>= (c[j] * 4);
            }
            else {
                id2 <<= (-c[j] * 4);
            }
            id2 <<= 16;
            if ((id2&i)!=id2) {
                continue;
            }
            id = i&'\uffff';
            if (id2 == (0xF000000&id2)) {
                resId = 320;
                id2 = i>>24;
            } else if (id2 == (0xF00000&id2)) {
                resId = 480;
                id2 = i>>20;
            } else if (id2 == (0xF0000&id2)) {
                resId = 640;
                id2 = i>>16;
            } else {
                resId = 240;
                id2 = i>>28;
            }
            id += id2&3;
            nine = (id2&8)==8;
            break;
        }
        Bitmap bitmap = null;
        boolean flag = false;
        bitmap = (Bitmap) d_3.a(str+id);
        if (null == bitmap)
        {
            DataInputStream os = null;
            ByteArrayOutputStream os2 = null;
            try {
                int i3;
                os = new DataInputStream(context.getAssets().open(str));
                // offset table of ints: this entry's start and the next one's give its length
                i3 = id*4;
                os.skip(i3);
                int bStartPos = os.readInt();
                int extent = os.readInt() - bStartPos;
                os.skip(bStartPos-(i3+8));
                byte[] bArr = new byte[extent];
                i3 = 0;
                while (true){
                    int getBytes = os.read(bArr, i3, extent - i3);
                    if (-1 == getBytes){
                        break;
                    }
                    i3 += getBytes;
                    if (i3 == extent) {
                        break;
                    }
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTargetDensity = b;
                options.inDensity = resId;
                bitmap = BitmapFactory.decodeByteArray(bArr,0,extent, options);
                if (null != bitmap){
                    d_3.a(str+id, bitmap);
                    flag = true;
                }
            } catch (Exception e) {
            	e.printStackTrace();
                bitmap = null;
            } finally {
                try {
                    if( null != os )
                    {
                        os.close();
                    }

                    if( null != os2 )
                    {
                        os2.close();
                    }
                }
                catch( Exception e )
                {
                    d.e( "GSDrawable", e.toString() );
                }
            }
        } else {
            flag = true;
        }
        if (false == flag) {
            return null;
        }
        if (nine) {
            byte[] ninePathData = bitmap.getNinePatchChunk();
            Rect padding = new Rect();
            a(ninePathData, padding);
            return new NinePatchDrawable(context.getResources(), bitmap, ninePathData, padding, null);
        }
        else {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    public static byte[] b(Context context, String str, int id) {
        if( 0 == b )
        {
            a( context );
        }

        if( 0 == id )
        {
            return null;
        }

        int index = 0;
        for( int j = 0; j < c.length; ++j )
        {
            long id2 = a;
            if (c[j]>0){
                id2 >>= (c[j] * 4);
            }
            else{
                id2 <<= (-c[j] * 4);
            }
            id2 <<= 16;
            if ((id2&id)!=id2){
                continue;
            }
            int shifted = id >> 28;
            int base = id&'\uffff';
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

        DataInputStream os = null;
        try
        {
            os = new DataInputStream( context.getAssets().open( str ) );
            os.skip( index * 4 );
            int bStartPos = os.readInt();
            int extent = os.readInt() - bStartPos;
            os.skip( bStartPos - ( ( index * 4 ) + 8 ) );
            byte[] bArr = new byte[extent];

            int getByte = 0;
            while( true )
            {
                int realGet = os.read(bArr, getByte, extent - getByte);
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
                if( null != os )
                {
                    os.close();
                }
            }
            catch( Exception e )
            {
                d.e( "GSDrawable", e.toString() );
            }
        }
    }

    public static void a(Context context){
        b = context.getResources().getDisplayMetrics().densityDpi;
        switch( b )
        {
            case 240:{
                a = 0x00004000;
                c = new int[]{ 0, 1, 2, 3 };
                break;
            }
            case 120:{
                a = 0x00400000;
                c = new int[]{ 2, 3, 4, 5 };
                break;
            }
            case 160:{
                a = 0x00040000;
                c = new int[]{ 1, 2, 3, 4 };
                break;
            }
            case 320:{
                a = 0x00000400;
                c = new int[]{ 0, 1, 2, -1 };
                break;
            }
            case 480:{
                a = 0x00000040;
                c = new int[]{ 0, 1, -1, -2 };
                break;
            }
            case 640:{
                a = 0x00000004;
                c = new int[]{ 0, -1, -2, -3 };
                break;
            }
            default:{
                a = 0x00004000;
                c = new int[]{ 0, 1, 2, 3 };
                break;
            }
        }

        if( null == d_3 )
        {
            d_3 = new b( (int) Runtime.getRuntime().maxMemory() / 3 );
        }
    }

    public static void a(byte[] bArr, Rect rect){
        rect.left   = a(bArr, 12);
        rect.right  = a(bArr, 16);
        rect.top    = a(bArr, 20);
        rect.bottom = a(bArr, 24);
    }

    public static void a(View view, Drawable id){
        view.setBackgroundDrawable(id);
    }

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

    public static Drawable a( Context context, int id ){
        if( 0 == id )
        {
            return null;
        }
        return a( context, "images.pack", id );
    }

    private static int a(byte[] bArr, int i) {
        return ((((bArr[i + 0] & 0xFF) | ((bArr[i + 1] & 0xFF) << 8)) | ((bArr[i + 2] & 0xFF) << 16)) | (bArr[i + 3] << 24));
    }
}
