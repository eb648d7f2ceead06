/*
 * These Robolectric tests write posts into the Firebase Realtime Database and read the titles back
 * from the RecyclerViews of HomeFragment and MyAdsActivity. Each test first checks the empty
 * screen. It then adds posts whose keys sort opposite to their timestamps and checks that the rows
 * come out newest first. Next it taps the top row and checks which postKey the ClickPost intent
 * carries. Finally it stops the screen, adds a post, and checks that the list is empty until the
 * screen starts again.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The feed and my ads; also the posts and row reading that the search tests share. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() {
        // This runs before each test, so every test starts from the state that TestSupport.reset
        // sets up.
        TestSupport.reset();
    }

    /**
     * A post as the photos steps write it (with an explicit Timestamp in place of the server's),
     * under Posts and the owner's MyPosts; extra holds the kind's own keys as key, value pairs.
     */
    static Map<String, Object> post(String key, long timestamp, String owner, String type, String county,
                                    String constituency, String title, String... extra) {
        Map<String, Object> post = new HashMap<>();
        post.put("Contact", owner);
        post.put("PostID", key);
        post.put("Timestamp", timestamp);
        post.put("PropertyPurpose", "Rent");
        post.put("PropertyType", type);
        post.put("PropertyTitle", title);
        post.put("Price", "KES 1000");
        post.put("Duration", "Per month");
        post.put("Status", "Available");
        post.put("Description", "About " + title);
        post.put("Amenities", Arrays.asList("Parking", "Water"));
        post.put("County", county);
        post.put("Constituency", constituency);
        post.put("Ward", "Some ward");
        post.put("LocationLatitude", "-1.28");
        post.put("LocationLongitude", "36.82");
        post.put("CoverImageURL", TestSupport.picture("cover", 8, 8).toString());
        // extra must have an even length, because an odd count reads past its end. For example,
        // ("LandSize", "2 acres") adds LandSize = "2 acres".
        for (int i = 0; i < extra.length; i += 2) post.put(extra[i], extra[i + 1]);
        FirebaseDatabase.getInstance().getReference().child("Posts").child(key).updateChildren(post);
        FirebaseDatabase.getInstance().getReference().child("Users").child(owner).child("MyPosts").child(key).updateChildren(post);
        TestSupport.idle();
        return post;
    }

    /** The rows' view holders from top to bottom of the screen, after laying the list out in full. */
    static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        TestSupport.idle();
        // A fixed 480 by 20000 pixel size is tall enough to lay out every row in these tests.
        // findViewHolderForAdapterPosition returns null for any row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i));
        // Rows are sorted by their top edge, so the list follows screen order rather than adapter
        // order, which differ if the layout manager reverses the adapter.
        Collections.sort(rows, new Comparator<RecyclerView.ViewHolder>() {
            @Override
            public int compare(RecyclerView.ViewHolder a, RecyclerView.ViewHolder b) {
                return Integer.compare(a.itemView.getTop(), b.itemView.getTop());
            }
        });
        return rows;
    }

    /** The titles the rows show, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(list)) {
            titles.add(((TextView) row.itemView.findViewById(R.id.postPropertyTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the top row and returns the postKey of the ClickPost it started. */
    static String tapTopRow(Activity activity, RecyclerView list) {
        rows(list).get(0).itemView.performClick();
        // getNextStartedActivity returns the intent the tap fired, and the test checks its target
        // class and its postKey extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClickPost.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("postKey");
    }

    /**
     * Once the screen is stopped its list listens no more and holds nothing; started again, it
     * shows the posts, one more among them.
     */
    static void listensOnlyWhileStarted(ActivityController<?> controller, RecyclerView list, int rows) {
        // A post is added while the screen is stopped. An adapter count of 0 shows the list was
        // emptied and did not pick up the new post.
        controller.pause().stop();
        // The post is owned by +254711111111, the number the my-ads test signs in with, so it
        // counts in both tests. Timestamp 400 is newer than every other post.
        post("d-later", 400L, "+254711111111", "Office", "Nairobi", "Westlands", "Posted meanwhile");
        assertEquals(0, list.getAdapter().getItemCount());
        controller.start().resume();
        // After start and resume, the list holds the earlier rows plus the one added while
        // stopped, so 3 + 1 = 4 in the feed test.
        assertEquals(rows + 1, titles(list).size());
    }

    @Test
    public void feedShowsEveryPostNewestFirstAndOpensTheTappedOne() {
        // HomeFragment goes straight into the content view of a plain FragmentActivity. commitNow
        // makes sure its views exist before the lookups below.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        TestSupport.idle();
        View root = activity.findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.postRecyclerView);

        // No posts: the spinner still goes away.
        assertEquals(View.GONE, root.findViewById(R.id.homeLoading).getVisibility());
        assertEquals(0, titles(list).size());

        // Keys in the opposite order to time, so only the Timestamp can order them.
        post("c-post", 100L, "+254700000001", "Office", "Nairobi", "Westlands", "Oldest office");
        post("b-post", 200L, "+254700000002", "SUV", "Mombasa", "Kisauni", "Middle SUV");
        post("a-post", 300L, "+254700000001", "Bedsitter/Studio", "Nairobi", "Westlands", "Newest bedsitter");

        // Timestamps 300, 200 and 100 map to these three titles, newest first.
        assertEquals(Arrays.asList("Newest bedsitter", "Middle SUV", "Oldest office"), titles(list));
        assertEquals("a-post", tapTopRow(activity, list));
        listensOnlyWhileStarted(controller, list, 3);
    }

    @Test
    public void myAdsShowsOnlyTheUsersPostsNewestFirst() {
        // The signed-in number owns the posts that should appear in my ads.
        TestSupport.signIn("+254711111111");
        // This activity is built before any post exists, to check the empty layout and that the
        // loading spinner is hidden.
        MyAdsActivity empty = Robolectric.buildActivity(MyAdsActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.adLoading).getVisibility());

        post("z-mine", 100L, "+254711111111", "Office", "Nairobi", "Westlands", "My older office");
        // This post is owned by another number, so the post helper stores it only under that
        // user's MyPosts.
        post("y-other", 200L, "+254722222222", "Office", "Nairobi", "Westlands", "Someone else's office");
        post("x-mine", 300L, "+254711111111", "Shop/Stall", "Nairobi", "Westlands", "My newer shop");

        // A second activity, built after the posts exist, shows them once setup completes.
        ActivityController<MyAdsActivity> controller = Robolectric.buildActivity(MyAdsActivity.class).setup();
        MyAdsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.adRecyclerView);
        // The user's posts have timestamps 300 and 100, and the 200 post belongs to someone else.
        assertEquals(Arrays.asList("My newer shop", "My older office"), titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("x-mine", tapTopRow(activity, list));
        // The user owns 2 rows, and the post added while stopped is also the user's, so 3 are
        // expected afterwards.
        listensOnlyWhileStarted(controller, list, 2);
    }
}
