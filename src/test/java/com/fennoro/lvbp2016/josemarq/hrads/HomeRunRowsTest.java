/*
 * Binds rows straight through the adapters AdapterHrs and AdapterHrAds, without a RecyclerView.
 * Each test creates a holder with a FrameLayout parent and view type 0, binds a position into it
 * and reads the row's TextViews by id.
 */
package com.fennoro.lvbp2016.josemarq.hrads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoro.lvbp2016.R;
import com.fennoro.lvbp2016.josemarq.AdapterHrs;
import com.fennoro.lvbp2016.josemarq.ModelRecyclerHrs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Home-run rows with dates that the feed stand-in can't send, bound as the lists bind them. */
@RunWith(RobolectricTestRunner.class)
public class HomeRunRowsTest {

    /**
     * A plain activity run through setup, used as the context passed to both adapters.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Binds position into holder, as a list does when it shows or recycles a row. */
    private static View bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        // bindViewHolder is the adapter's public entry point that calls its onBindViewHolder, as a
        // RecyclerView does.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aHomeRunWithADateThatDoesNotParseShowsNoDate() {
        // The second argument is the date. An empty one can't be parsed, so the date view stays
        // empty while the name still shows.
        AdapterHrs adapter = new AdapterHrs(Arrays.asList(
                new ModelRecyclerHrs("A. Villalobos", "", ".310", "1 top", "", "LEO 8 - 1 ARA", "1", 2021, "1", "3")), activity);

        View row = bind(adapter, adapter.createViewHolder(new FrameLayout(activity), 0), 0);

        assertEquals("", text(row, R.id.date));
        assertEquals("A. Villalobos", text(row, R.id.name));
    }

    @Test
    public void aRecycledHomeRunRowDropsTheDateOfItsLastHomeRun() {
        AdapterHrAds adapter = new AdapterHrAds(activity, Arrays.asList(
                new ModelHrAds("A. Villalobos", "12/12/26", ".310", "1 top", "", "LEO 8 - 1 ARA", "1", 2021, "1", "3", "Leones"),
                new ModelHrAds("C. Pérez", "", ".287", "5 top", "", "MAG 6 - 2 LEO", "1", 1011, "1", "1", "Navegantes")));
        // One holder is bound twice, as a recycled row is, so its date view would keep the first
        // row's date unless the second bind clears it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);

        // "12/12/26" is shown as "DEC 12, 2026".
        assertEquals("DEC 12, 2026", text(bind(adapter, holder, 0), R.id.date));
        assertEquals("", text(bind(adapter, holder, 1), R.id.date));
    }
}
