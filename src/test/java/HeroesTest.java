/*
 * Checks the HEROES screen against the local top list, and the ScoreStore rules on their own. The
 * HEROES test and the best-result test share one MIDlet started once and change its scoreStore in
 * place, so neither relies on the list's earlier contents. Each checks a record read back through
 * a second ScoreStore opened under the same name, which shows that insert wrote the store.
 */
import com.mobile2win.j2me.rms.ScoreStore;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * HEROES, and the top list's rules in the record store.
 */
public class HeroesTest {

    private static CaptainCasanova_NK_240x320 midlet;

    @BeforeClass
    public static void toMenu() throws Exception {
        midlet = Phone.toMenu("http://localhost:1/scores");
    }

    @Test
    public void heroesShowsTheStoredListOkSubmitsBackLeaves() {
        // getRank(6) puts ann below every entry scoring 6 or more, since a tie never beats.
        midlet.scoreStore.insert(midlet.scoreStore.getRank(6), 6, "ann");
        Phone.choose(midlet, 5);
        assertEquals(5, midlet.screen);
        // The tests expect the MIDlet's list under this name, and the constructor adds "Top" to
        // it.
        ScoreStore readBack = new ScoreStore("OilOfTerror");
        readBack.load();
        assertArrayEquals(midlet.scoreStore.names, readBack.names);
        assertArrayEquals(midlet.scoreStore.scores, readBack.scores);
        // Because ties do not beat, getRank(6) is the index just after ann: on an empty list ann
        // sits at 0 and getRank(6) gives 1.
        assertEquals("ann", readBack.names[readBack.getRank(6) - 1]);

        // LEFT_SOFT on HEROES leads to screen 9, and RIGHT_SOFT there returns to the menu;
        // RIGHT_SOFT on HEROES itself also returns, with the cursor still on item 5.
        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals(9, midlet.screen);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        Phone.choose(midlet, 5);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        assertEquals(5, midlet.menuItem);
    }

    @Test
    public void rankIsTheFirstEntryBeatenAndInsertMovesTheRestDown() {
        ScoreStore list = new ScoreStore("RankRules");
        list.load();
        // 0 only ties the unused entries' score, so an empty list ranks it nowhere.
        assertEquals(-1, list.getRank(0));
        int[] scores = {5, 9, 7, 1, 3};
        // Traced: 5 goes to 0, 9 to 0, 7 to 1, 1 to 3 and 3 to 3, each insert moving the lower
        // entries down.
        for (int score : scores) {
            list.insert(list.getRank(score), score, "p" + score);
        }
        assertArrayEquals(new int[]{9, 7, 5, 3, 1}, list.scores);
        // A new top, one in the middle, a tie and one lower that rank nowhere.
        assertEquals(0, list.getRank(10));
        // 10 beats 9, so the trailing 1 drops out, leaving 10, 9, 7, 5, 3; 6 then first beats the
        // 5 at index 3 and pushes out the 3.
        list.insert(0, 10, "top");
        assertEquals(3, list.getRank(6));
        list.insert(3, 6, "mid");
        assertEquals(-1, list.getRank(5));
        assertEquals(-1, list.getRank(4));
        assertArrayEquals(new String[]{"top", "p9", "p7", "mid", "p5"}, list.names);
        // Closing and reopening by name shows that every insert rewrote the single record.
        list.close();
        ScoreStore readBack = new ScoreStore("RankRules");
        readBack.load();
        assertArrayEquals(new int[]{10, 9, 7, 6, 5}, readBack.scores);
        assertArrayEquals(list.names, readBack.names);
    }

    @Test
    public void savingABetterBestResultKeepsTheList() {
        // Index 0 is written directly, without getRank, so 40 leads whatever the list held.
        midlet.scoreStore.insert(0, 40, "cy");
        // Raising the best result by one must succeed and leave the top list, stored apart from
        // it, as it was.
        assertTrue(midlet.saveProgress(midlet.loadProgress() + 1));
        ScoreStore readBack = new ScoreStore("OilOfTerror");
        readBack.load();
        assertEquals("cy", readBack.names[0]);
        assertEquals(40, readBack.scores[0]);
    }
}
