/*
 * Packs seven unrelated two-argument callbacks into one Function2, chosen by type, with the
 * captured receiver cast differently per mode. Modes 0, 1, 2, 5 and the default run for their side
 * effect and return Unit: intro-slide styling, header copying, OkHttp header adding, and Ktor
 * header appending. Modes 3 and 4 are delimiter searches. They return a Pair of match index and
 * match length, or null when nothing is found from the start index. Mode 1 forwards (name, value)
 * string pairs to its target HeaderFunction, which is the argument shape mode 2 takes.
 */
package app.vpn.ui;

import headers.HeaderNameSets;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpHeaders;
import io.ktor.util.StringValuesBuilder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.dorvonor.gfvpn.IntroActivity;
import org.dorvonor.gfvpn.R;

public final class HeaderFunction implements Function2 {
    public final int type;
    public final Object receiver;

    public HeaderFunction(int type, Object receiver) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        Pair pair = null;
        Object obj3 = this.receiver;
        switch (i) {
            case 0:
                IntroActivity activity = (IntroActivity) obj3;
                int position = ((Integer) obj).intValue();
                IntroSlideViewHolder holder = (IntroSlideViewHolder) obj2;
                Intrinsics.checkNotNullParameter(holder, "holder");
                // Slide 0 gets a round background and an info icon on its skip button. Slide 1
                // gets white title and description text. Other positions are left as bound.
                if (position == 0) {
                    holder.skipButton.setBackgroundResource(R.drawable.circle_bg_button);
                    holder.skipButton.setImageResource(R.drawable.ic_info_24px);
                }
                if (position == 1) {
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
                    holder.descriptionView.setTextColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
                }
                return unit;
            case 1:
                HeaderFunction target = (HeaderFunction) obj3;
                String key = (String) obj;
                List values = (List) obj2;
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(values, "values");
                List headerNames = HttpHeaders.INSTANCE.getUnsafeHeadersList();
                // Content-Length and Content-Type are dropped here, so they never reach the
                // target.
                if (!"Content-Length".equals(key) && !"Content-Type".equals(key)) {
                    // Names listed in perValueHeaders are forwarded once per value, producing one
                    // target call per value.
                    if (HeaderNameSets.perValueHeaders.contains(key)) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            target.invoke(key, (String) it.next());
                        }
                    } else {
                        // Other headers collapse into a single value. Cookie joins with "; " and
                        // every other name with ",", so values a and b become "a; b" or "a,b". A
                        // limit of -1 means no truncation, so the "..." marker never appears.
                        String str = "Cookie".equals(key) ? "; " : ",";
                        target.invoke(key, CollectionsKt.joinToString(values, str, "", "", -1, "...", null));
                    }
                }
                return unit;
            case 2:
                Request.Builder builder = (Request.Builder) obj3;
                String key2 = (String) obj;
                String value = (String) obj2;
                Intrinsics.checkNotNullParameter(key2, "key");
                Intrinsics.checkNotNullParameter(value, "value");
                List headerNames2 = HttpHeaders.INSTANCE.getUnsafeHeadersList();
                // Only Content-Length is skipped here. addHeader appends rather than replacing, so
                // a name forwarded several times by mode 1 produces several header lines.
                if (!key2.equals("Content-Length")) {
                    builder.addHeader(key2, value);
                }
                return unit;
            case 3:
                char[] cArr = (char[]) obj3;
                CharSequence $this$DelimitedRangesSequence = (CharSequence) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");
                // Searches case-sensitively from the given start for any of the captured chars. A
                // hit at index i returns (i, 1), since each delimiter is one char; for example,
                // text a,b with a comma delimiter from 0 gives (1, 1).
                int first = StringsKt.indexOfAny($this$DelimitedRangesSequence, cArr, intValue2, false);
                if (first >= 0) {
                    pair = new Pair(Integer.valueOf(first), 1);
                }
                return pair;
            case 4:
                List delimitersList = (List) obj3;
                CharSequence $this$DelimitedRangesSequence2 = (CharSequence) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence2, "$this$DelimitedRangesSequence");
                Object match = null;
                // With exactly one delimiter, a plain case-sensitive indexOf from the start index
                // is enough.
                if (delimitersList.size() == 1) {
                    String str2 = (String) CollectionsKt.single(delimitersList);
                    int indexOf$default = StringsKt.indexOf($this$DelimitedRangesSequence2, str2, intValue3, false);
                    if (indexOf$default >= 0) {
                        match = new Pair(Integer.valueOf(indexOf$default), str2);
                    }
                } else {
                    // With several delimiters, positions are scanned from max(start, 0) up to and
                    // including the text length. At each position the delimiters are tried in list
                    // order and the first match wins. For example, delimiters "-" then "--" on
                    // a--b give (1, 1), not (1, 2).
                    int index = Math.max(intValue3, 0);
                    IntProgression intRange = new IntRange(index, $this$DelimitedRangesSequence2.length());
                    int step = intRange.getStep();
                    int last = intRange.getLast();
                    // String input uses String regionMatches and other CharSequences use
                    // regionMatchesImpl. The two loops otherwise behave the same.
                    if ($this$DelimitedRangesSequence2 instanceof String) {
                        if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                            while (true) {
                                Object delimiter;
                                Iterator it2 = delimitersList.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        delimiter = null;
                                        break;
                                    }
                                    delimiter = it2.next();
                                    String str3 = (String) delimiter;
                                    if (StringsKt.regionMatches(str3, 0, (String) $this$DelimitedRangesSequence2, index, str3.length(), false)) {
                                        break;
                                    }
                                }
                                String str4 = (String) delimiter;
                                if (str4 != null) {
                                    match = new Pair(Integer.valueOf(index), str4);
                                    break;
                                } else {
                                    // The scan stops after the last index is tried. A match
                                    // exactly at the text length is possible only for an empty
                                    // delimiter.
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                            }
                        }
                    } else {
                        if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                            while (true) {
                                Object delimiter2;
                                Iterator it3 = delimitersList.iterator();
                                while (true) {
                                    if (!it3.hasNext()) {
                                        delimiter2 = null;
                                        break;
                                    }
                                    delimiter2 = it3.next();
                                    String str5 = (String) delimiter2;
                                    if (StringsKt.regionMatchesImpl(str5, 0, $this$DelimitedRangesSequence2, index, str5.length(), false)) {
                                        break;
                                    }
                                }
                                String str6 = (String) delimiter2;
                                if (str6 != null) {
                                    match = new Pair(Integer.valueOf(index), str6);
                                    break;
                                } else {
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                            }
                        }
                    }
                }
                // The matched delimiter is replaced by its length, so both search modes return
                // (index, length).
                if (match != null) {
                    return new Pair(((Pair) match).getFirst(), Integer.valueOf(((String) ((Pair) match).getSecond()).length()));
                }
                return pair;
            case 5:
                HttpRequestBuilder requestSpec = (HttpRequestBuilder) obj3;
                String key3 = (String) obj;
                List values2 = (List) obj2;
                Intrinsics.checkNotNullParameter(key3, "key");
                Intrinsics.checkNotNullParameter(values2, "values");
                // appendAll adds to any values already present for the key instead of replacing
                // them.
                requestSpec.getHeaders().appendAll(key3, values2);
                return unit;
            default:
                // Same appending behaviour as mode 5, but onto a bare StringValuesBuilder.
                StringValuesBuilder valuesBuilder = (StringValuesBuilder) obj3;
                String name = (String) obj;
                List values3 = (List) obj2;
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(values3, "values");
                valuesBuilder.appendAll(name, values3);
                return unit;
        }
    }
}
