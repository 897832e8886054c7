/*
 * Robolectric tests of the attendee filter spinner adapters and the interest selection adapter,
 * built from greenDAO entities and the app context. assertRows checks every row: row 0 is an "all"
 * row with id -1, and each later row has its entity's key as id and its value as text. It reads
 * each row through text, which also requires getView and getDropDownView to show the same text.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.tedxsydney.tedxsydney.R;

import au.com.garvovex.tedxsydney.model.gen.Group;
import au.com.garvovex.tedxsydney.model.gen.Industry;
import au.com.garvovex.tedxsydney.model.gen.Interest;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static org.junit.Assert.assertEquals;

/** The attendee filters' spinners and the interest picker: rows, row ids and lookups. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerAdaptersTest
{
    @Test
    public void filterSpinnersStartWithAnAllRowAndMapKeysToRows()
    {
        // The string resource gives row 0's text, and the list order is kept (11 before 10), so
        // rows are not sorted by key.
        IndustriesAdapter industries = new IndustriesAdapter(app(),
                Arrays.asList(new Industry(11L, "Technology"), new Industry(10L, "Education")), R.string.attendees_spinner_default_industry);
        assertRows(industries, "All industries", 11L, "Technology", 10L, "Education");
        // Positions count the "all" row, so the second entity, "Education", is at 2; an unknown
        // value maps to 0, the "all" row.
        assertEquals(2, industries.getPositionForItem("Education"));
        assertEquals(0, industries.getPositionForItem("Farming"));

        InterestsAdapter interests = new InterestsAdapter(app(), Arrays.asList(new Interest(4L, "Technology")));
        // These adapters take row 0's text from the adapter itself, so the expected text is read
        // from getItem(0).
        assertRows(interests, interests.getItem(0).getValue(), 4L, "Technology");
        GroupsAdapter groups = new GroupsAdapter(app(), Arrays.asList(new Group(3L, "2016 Attendee")));
        assertRows(groups, groups.getItem(0).getValue(), 3L, "2016 Attendee");
    }

    @Test
    public void interestSelectionFindsAnInterestByItsKey()
    {
        InterestSelectionAdapter adapter = new InterestSelectionAdapter(app(),
                Arrays.asList(new Interest(1L, "Science"), new Interest(4L, "Technology")));
        // The attendee's interests are other objects than the listed ones.
        assertEquals(1, adapter.getPosition(new Interest(4L, "Technology")));
        // An unknown key gives -1 here, unlike the filter adapters, which fall back to row 0.
        assertEquals(-1, adapter.getPosition(new Interest(9L, "Sailing")));
        // This adapter has no "all" row, so position 1 is the second interest.
        assertEquals("Technology", ((TextView) adapter.getView(1, null, new FrameLayout(app()))).getText().toString());
    }

    /** Row 0 is "all" with key -1, then each key and the value its row shows. */
    private static void assertRows(ArrayAdapter<?> adapter, String allText, Object... keysAndValues)
    {
        // One row per key/value pair plus the "all" row; e.g. two pairs give a count of 3.
        assertEquals(1 + keysAndValues.length / 2, adapter.getCount());
        assertEquals(-1L, adapter.getItemId(0));
        assertEquals(allText, text(adapter, 0));
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            // Pair index i maps to row 1 + i / 2, so i = 0 checks row 1 and i = 2 checks row 2.
            assertEquals(keysAndValues[i], adapter.getItemId(1 + i / 2));
            assertEquals(keysAndValues[i + 1], text(adapter, 1 + i / 2));
        }
    }

    private static String text(ArrayAdapter<?> adapter, int position)
    {
        FrameLayout parent = new FrameLayout(app());
        String view = ((TextView) adapter.getView(position, null, parent)).getText().toString();
        // The dropdown row must show the same text as the closed spinner row.
        assertEquals(view, ((TextView) adapter.getDropDownView(position, null, parent)).getText().toString());
        return view;
    }
}
