/*
 * Callback whose zza action is chosen by the type set in each constructor. For type 2 it turns a
 * group of cues into Bundles and marshals them through a Parcel into a byte array. It then writes
 * the bytes into the writer's buffer and output and commits them as one sample with a computed
 * time. Any other type passes source, flags and timestamp to the b method of the object it
 * receives. All four fields are set by the constructors and read only by zza.
 */
package app.imagedecode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;

import com.google.android.gms.internal.ads.CJ;
import com.google.android.gms.internal.ads.Cj;
import com.google.android.gms.internal.ads.Cs;
import com.google.android.gms.internal.ads.Go;
import com.google.android.gms.internal.ads.KM;
import com.google.android.gms.internal.ads.LM;
import com.google.android.gms.internal.ads.Q2_2;
import com.google.android.gms.internal.ads.U0_2;
import com.google.android.gms.internal.ads.V2_2;
import com.google.android.gms.internal.ads.Vk;
import com.google.android.gms.internal.ads.gk;
import com.google.android.gms.internal.ads.gl;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.un;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

public final class ResultSerializer implements un, Go {
    /**
     * Selects the branch in zza: 2 takes the writer path, and every other value takes the
     * pass-through.
     */
    public final int type;

    public int flags;

    public long timestamp;

    public Object source;

    public ResultSerializer(int type) {
        this.type = type;
    }

    @Override
    public void zza(Object obj) {
        switch (type) {
            case 2:
                // source must be the V2_2 given to the three-argument constructor, or this cast
                // fails.
                V2_2 writer = (V2_2) source;
                long timeUs = timestamp;
                int sampleFlags = flags;
                Q2_2 cueGroup = (Q2_2) obj;
                writer.h.getClass();
                Collection cues = cueGroup.a;
                long durationUs = cueGroup.c;
                // Sized to the cue count; each cue adds exactly one Bundle.
                ArrayList cueBundles = new ArrayList(cues.size());
                for (Object element : cues) {
                    Cj cue = (Cj) element;
                    cue.getClass();
                    Bundle bundle = new Bundle();
                    CharSequence text = cue.a;
                    if (text != null) {
                        bundle.putCharSequence(Cj.q, text);
                        // Only Spanned text carries spans; plain text is stored without a span
                        // list.
                        if (text instanceof Spanned) {
                            Spanned spanned = (Spanned) text;
                            String spanKey = gk.a;
                            ArrayList spanBundles = new ArrayList();
                            // Each recognised span class is collected in its own loop and tagged 1
                            // to 4 when passed to gk.a, so list order follows span class, not
                            // position in the text.
                            for (uk span : spanned.getSpans(0, spanned.length(), uk.class)) {
                                span.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(uk.c, span.a);
                                spanBundle.putInt(uk.d, span.b);
                                spanBundles.add(gk.a(spanned, span, 1, spanBundle));
                            }
                            for (Vk vk : spanned.getSpans(0, spanned.length(), Vk.class)) {
                                vk.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putInt(Vk.d, vk.a);
                                spanBundle.putInt(Vk.e, vk.b);
                                spanBundle.putInt(Vk.f, vk.c);
                                spanBundles.add(gk.a(spanned, vk, 2, spanBundle));
                            }
                            for (lk span : spanned.getSpans(0, spanned.length(), lk.class)) {
                                spanBundles.add(gk.a(spanned, span, 3, null));
                            }
                            for (gl span : spanned.getSpans(0, spanned.length(), gl.class)) {
                                span.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(gl.b, span.a);
                                spanBundles.add(gk.a(spanned, span, 4, spanBundle));
                            }
                            // The span list key is left out entirely when no recognised span was
                            // found.
                            if (!spanBundles.isEmpty()) {
                                bundle.putParcelableArrayList(Cj.r, spanBundles);
                            }
                        }
                    }
                    Layout.Alignment alignment = cue.b;
                    bundle.putSerializable(Cj.s, alignment);
                    Layout.Alignment alignment2 = cue.c;
                    bundle.putSerializable(Cj.t, alignment2);
                    float line = cue.e;
                    bundle.putFloat(Cj.v, line);
                    int lineType = cue.f;
                    bundle.putInt(Cj.w, lineType);
                    int lineAnchor = cue.g;
                    bundle.putInt(Cj.x, lineAnchor);
                    float position = cue.h;
                    bundle.putFloat(Cj.y, position);
                    int positionAnchor = cue.i;
                    bundle.putInt(Cj.z, positionAnchor);
                    int textSizeType = cue.l;
                    bundle.putInt(Cj.A, textSizeType);
                    float textSize = cue.m;
                    bundle.putFloat(Cj.B, textSize);
                    float size = cue.j;
                    bundle.putFloat(Cj.C, size);
                    float bitmapHeight = cue.k;
                    bundle.putFloat(Cj.D, bitmapHeight);
                    // These two values are written the same for every cue instead of being read
                    // from it.
                    bundle.putBoolean(Cj.F, false);
                    bundle.putInt(Cj.E, -16777216);
                    int verticalType = cue.n;
                    bundle.putInt(Cj.G, verticalType);
                    float shearDegrees = cue.o;
                    bundle.putFloat(Cj.H, shearDegrees);
                    int zIndex = cue.p;
                    bundle.putInt(Cj.I, zIndex);
                    Bitmap bitmap = cue.d;
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality argument of 0; the
                        // boolean result of compress goes to CJ.U.
                        CJ.U(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                        bundle.putByteArray(Cj.u, byteArrayOutputStream.toByteArray());
                    }
                    cueBundles.add(bundle);
                }
                Bundle result = new Bundle();
                // The short keys "c" and "d" hold the cue Bundles and the long taken from
                // cueGroup.c.
                result.putParcelableArrayList("c", cueBundles);
                result.putLong("d", durationUs);
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(result);
                // The Parcel is recycled only after marshall has copied its contents into bytes.
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                Cs buffer = writer.c;
                // The same byte count goes to the buffer and to the output, so the sample length
                // matches the payload.
                buffer.z(bytes.length, bytes);
                U0_2 output = writer.a;
                output.a(bytes.length, buffer);
                long startTimeUs = cueGroup.b;
                // Same sentinel as TimeRange.UNSET; with no start time the sample keeps the
                // constructor timestamp.
                if (startTimeUs == -9223372036854775807L) {
                    CJ.U(writer.h.t == Long.MAX_VALUE);
                } else {
                    long offsetUs = writer.h.t;
                    // Example: start 2000000 and offset 500000 give 2500000; with an offset of
                    // Long.MAX_VALUE and a timestamp of 1000000 they give 3000000.
                    timeUs = offsetUs == Long.MAX_VALUE ? timeUs + startTimeUs : startTimeUs + offsetUs;
                }
                // Bit 0 is always added to the flags given at construction.
                output.e(timeUs, sampleFlags | 1, bytes.length, 0, null);
                break;
            // Every type other than 2 lands here; for type 0, source is null and null is passed
            // on.
            default:
                ((LM) obj).b((KM) source, flags, timestamp);
                break;
        }
    }

    /**
     * Type 0 leaves source null.
     */
    public ResultSerializer(int flags, long timestamp) {
        this.type = 0;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    public ResultSerializer(V2_2 writer, long timestamp, int flags) {
        this.type = 2;
        this.source = writer;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    /**
     * Type 3 stores a KM as source for the pass-through branch.
     */
    public ResultSerializer(KM source, int flags, long timestamp, long extraTime) {
        this.type = 3;
        this.source = source;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    /**
     * Type 5 stores a URL as source.
     */
    public ResultSerializer(int flags, URL url, long timestamp) {
        this.type = 5;
        this.flags = flags;
        this.source = url;
        this.timestamp = timestamp;
    }
}
