/*
 * Runs the calculator end to end from NewGuide.main and checks the model fields, the text fields,
 * the sliders and the painted pixels against worked values. Each test starts from a freshly shown
 * frame and disposes every frame afterwards. Widget changes go through onEdt, and press, slide and
 * update dispatch their events synchronously, so the assertions that follow already see the state
 * that ignition recomputed. The images from render are painted at each component's laid-out size
 * and compared by exact RGB.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as NewGuide.main joins it: buttons are pressed and sliders moved by events
 * on the event thread, and the views are painted into images. Needs a display (xvfb-run).
 */
public class NewGuideTest {

    /**
     * Found in start: the NewGuide panel inside the one showing frame.
     */
    private NewGuide guide;
    private NewGuide_State state;
    private NewGuideInputPanel in;

    @Before
    public void start() throws Exception {
        onEdt(() -> NewGuide.main(new String[0]));
        // Frame.getFrames also returns frames disposed by earlier tests, so only the showing one
        // is taken.
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing()) guide = (NewGuide) frame.getComponent(0);
        state = guide.state;
        in = guide.inputPanel;
    }

    @After
    public void close() {
        // Disposing every frame, not only this test's, keeps the next start from finding two
        // showing frames.
        for (Frame frame : Frame.getFrames()) frame.dispose();
    }

    private static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run on the event thread; an empty r therefore waits for every event
        // queued before it.
        EventQueue.invokeAndWait(r);
    }

    private static void press(Button b) {
        // dispatchEvent calls the button's listeners on the calling thread, so callers wrap press
        // in onEdt.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    private static void slide(Scrollbar s, int value) throws Exception {
        onEdt(() -> {
            // Scrollbar.setValue alone notifies no listener, so the adjustment event is dispatched
            // by hand.
            s.setValue(value);
            s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
        });
    }

    private void update(String w, String h, String epsilon, String f) throws Exception {
        onEdt(() -> {
            // The fields map as text6 to w, text1 to h, text3 to epsilon_r and text4 to frequency,
            // all read when bupdate is pressed.
            in.text6.setText(w);
            in.text1.setText(h);
            in.text3.setText(epsilon);
            in.text4.setText(f);
            press(in.bupdate);
        });
    }

    private static BufferedImage render(Component c) throws Exception {
        // Sized from the component's bounds, so the component must already be laid out; a zero
        // width or height would make BufferedImage throw.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> c.paint(image.getGraphics()));
        return image;
    }

    private static int[] pixels(BufferedImage image) {
        // Packed RGB of every pixel, row by row, for whole-image comparison.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB()) n++;
        return n;
    }

    /** Opens the Range dialog of one slider, types min and max, and presses OK (or Cancel). */
    private void setRange(Button range, String min, String max, boolean cancel) throws Exception {
        // invokeLater returns at once, so this thread can poll for the dialog while the press may
        // still be running on the event thread.
        EventQueue.invokeLater(() -> press(range));
        while (in.rangeDialog == null || !in.rangeDialog.isShowing()) Thread.sleep(20);
        onEdt(() -> {
            in.textmin.setText(min);
            in.textmax.setText(max);
            press(in.bok);
        });
        // When the entries are refused the dialog stays up; Cancel closes it.
        if (cancel) onEdt(() -> press(in.bcancel));
        onEdt(() -> { });
    }

    @Test
    public void startShowsEveryViewComputedFromTheDefaults() throws Exception {
        assertEquals("Microstrip Line Calculator", ((Frame) guide.getParent()).getTitle());
        // With u = 0.6/0.635 = 0.945, q = (1 + 1/sqrt(1 + 12.70))/2 = 0.6351, so epsilon_eff = 1 +
        // 8.8*0.6351 = 6.5888; u <= 1 takes the narrow branch.
        assertEquals(50.575, state.Z0_0, 1e-3);
        assertEquals(6.5888, state.epsilon_eff, 1e-4);
        assertEquals(0.1169, state.guide_wavelength0, 1e-4);
        for (Component view : new Component[] {in, guide.outputPanel.canvasA, guide.guideCanvas, guide.graphZ0, guide.graphEpsilon})
            assertTrue(view.isShowing());
        assertFalse(guide.instructions.isVisible());
        // Output view B starts hidden and only appears through bview.
        assertFalse(guide.outputPanel.canvasB.isVisible());
    }

    @Test
    public void updateReadsEveryFieldAndRecomputesEveryView() throws Exception {
        update("1.2", "0.4", "2.2", "5e9");
        assertEquals(1.2, state.w, 0);
        assertEquals(0.4, state.a, 0);
        assertEquals(2.2, state.epsilon_r, 0);
        assertEquals(5e9, state.frequency, 0);
        assertEquals(1.8683, state.epsilon_eff, 1e-4);
        assertEquals(51.190, state.Z0_0, 1e-3);
        // Sliders appear to span 10000 steps: h 0.4 of 0..2 mm is 2000, w 1.2 of 0..5 mm is 2400.
        assertEquals(2000, in.slider1.getValue());
        assertEquals(2400, in.slider3.getValue());
        // The graphs follow: the dot sits at the new h, and the curve at h = 0.4 (point 200) is Z0.
        assertEquals(0.4, guide.graphZ0.xRef, 0);
        // ignition samples h at a_minimum + 2*i/1000, so i = 200 gives exactly 0.4, the same h the
        // single Z0 was computed at.
        assertEquals(state.Z0_0, guide.graphZ0.y[200], 1e-9);
        assertEquals(state.epsilon_eff, guide.graphEpsilon.y[200], 1e-9);
    }

    @Test
    public void updateClampsOutOfRangeEntriesAndTakesUnparsableOnesAsTheCommentsSay() throws Exception {
        // Each entry lands outside its range: w 9 above 5, h -1 below 0, epsilon_r 0.5 below 1 and
        // f 1e12 above 2e10.
        update("9", "-1", "0.5", "1e12");
        assertEquals(state.w_maximum, state.w, 0);
        assertEquals("5", in.text6.getText());
        assertEquals(in.ScrollMax, in.slider3.getValue());
        assertEquals(state.a_minimum, state.a, 0);
        assertEquals("0", in.text1.getText());
        assertEquals(0, in.slider1.getValue());
        assertEquals(1, state.epsilon_r, 0);
        assertEquals("1", in.text3.getText());
        assertEquals(state.frequency_maximum, state.frequency, 0);
        assertEquals("2E10", in.text4.getText());

        // Moves h to 1 mm so the unparsable entries below have a known value to keep.
        slide(in.slider1, 5000);
        update("NaN", "abc", "x", "f");
        // NaN fails every comparison, so w stays; unparsable h and f stay too, with their sliders,
        // and their fields show them again; unparsable permittivity becomes 1, shown as such.
        assertEquals(state.w_maximum, state.w, 0);
        assertEquals(1, state.a, 0);
        assertEquals("1", in.text1.getText());
        assertEquals(5000, in.slider1.getValue());
        assertEquals(1, state.epsilon_r, 0);
        assertEquals("1", in.text3.getText());
        assertEquals(state.frequency_maximum, state.frequency, 0);
        assertEquals("2E10", in.text4.getText());
        // A w that does not parse also leaves w at its maximum.
        update("w", "1", "1", "2E10");
        assertEquals(state.w_maximum, state.w, 0);
        assertEquals("5", in.text6.getText());
    }

    @Test
    public void slidersSetTheirValueRewriteTheFieldAndRecompute() throws Exception {
        slide(in.slider3, 5000);
        // 5000 of 10000 steps over 0..5 mm is 2.5.
        assertEquals(2.5, state.w, 0);
        assertEquals("2.5", in.text6.getText());
        assertEquals(21.2115, state.Z0_0, 1e-4);
        slide(in.slider1, in.ScrollMax);
        assertEquals(state.a_maximum, state.a, 0);
        assertEquals("2", in.text1.getText());
        assertEquals(2.0, guide.graphZ0.xRef, 0);
        slide(in.slider2, 5000);
        // 1e6 + (2e10 - 1e6)*0.5 = 1.00005e10 Hz.
        assertEquals(1.00005e10, state.frequency, 1);
        assertEquals("1.00005E10", in.text4.getText());
    }

    @Test
    public void impedanceTakesItsNarrowAndWideStripBranches() throws Exception {
        // u = 0.5 uses the logarithmic branch; u = 2 below uses the wide-strip branch.
        update("0.5", "1", "9.8", "1e9");
        assertEquals(66.5693, state.Z0_0, 1e-4);
        update("2", "1", "9.8", "1e9");
        assertEquals(33.6315, state.Z0_0, 1e-4);
    }

    @Test
    public void outputViewAPaintsTheLineAndItsZeroWidthAndZeroHeightCases() throws Exception {
        BufferedImage line = render(guide.outputPanel.canvasA);
        assertTrue(count(line, Color.blue) > 0);
        update("0", "0.635", "9.8", "1e9");
        // w = 0 makes 12/u infinite, so q = 1/2 and epsilon_eff = 1 + 8.8/2 = 5.4, while log(8/0)
        // makes Z0 infinite.
        assertEquals(Double.POSITIVE_INFINITY, state.Z0_0, 0);
        assertEquals(5.4, state.epsilon_eff, 1e-12);
        render(guide.outputPanel.canvasA);
        update("0.6", "0", "9.8", "1e9");
        // h = 0 makes u infinite, so q = 1 and the wide branch divides by infinity, giving Z0 = 0.
        assertEquals(0, state.Z0_0, 0);
        render(guide.outputPanel.canvasA);
        // 0/0 makes u NaN, so every derived value is NaN; the paint must still finish.
        update("0", "0", "1", "1e9");
        render(guide.outputPanel.canvasA);
    }

    @Test
    public void viewButtonSwitchesToOutputViewBAndBack() throws Exception {
        NewGuideOutputPanel out = guide.outputPanel;
        onEdt(() -> press(out.bview));
        assertTrue(out.canvasB.isVisible());
        assertFalse(out.canvasA.isVisible());
        assertEquals("View A", out.bview.getLabel());
        assertEquals(4.916e9, state.frequency_c, 1e6);
        assertEquals(5.266e10, state.frequency_surf, 1e7);
        assertEquals(33.44, state.maximum_h, 0.01);
        // 1/sqrt(pi*1e9*4pi*1e-7*5.8e7) = 2.09e-6 m at the default 1 GHz.
        assertEquals(2.09e-6, state.skin_depth, 1e-8);
        assertEquals(8.25e-3, state.Resistance, 1e-5);
        assertEquals(2.205e-2, state.alpha_d, 1e-5);
        assertEquals(2.362, state.alpha_c, 1e-3);
        assertTrue(count(render(out.canvasB), Color.magenta) > 0);
        slide(in.slider2, 5000);
        // The frequency rises to 1.00005e10, so the skin depth shrinks by sqrt(10.0005) to
        // 6.608e-7 m.
        assertEquals(6.608e-7, state.skin_depth, 1e-10);
        onEdt(() -> press(out.bview));
        assertTrue(out.canvasA.isVisible());
        assertFalse(out.canvasB.isVisible());
        assertEquals("View B", out.bview.getLabel());
        // With h = 0 and epsilon_r = 1 the view takes its undefined and infinite branches.
        update("0.6", "0", "1", "1e9");
        render(out.canvasB);
    }

    /** The strip's front face in the picture: its width in pixels, along the row 2 px above the slab. */
    private int stripWidth() throws Exception {
        BufferedImage image = render(guide.guideCanvas);
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            if (image.getRGB(x, 68) == Color.lightGray.getRGB()) n++;
        return n;
    }

    /** The slab's front face: its height in pixels, down the column 5 px inside its left edge. */
    private int slabHeight() throws Exception {
        BufferedImage image = render(guide.guideCanvas);
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            if (image.getRGB(35, y) == new Color(235,235,220).getRGB()) n++;
        return n;
    }

    @Test
    public void pictureScalesStripAndSubstrateToTheirMaxima() throws Exception {
        // w 0.6 of 5 mm is 12 of 100 px; h 0.635 of 2 mm fills 12 of the 40 px that h_max gets.
        assertEquals(12, stripWidth());
        assertEquals(12, slabHeight());
        // 2.5 of 5 mm is 50 of 100 px, and h equal to h_max fills all 40 px.
        update("2.5", "2", "9.8", "1e9");
        assertEquals(50, stripWidth());
        assertEquals(40, slabHeight());
    }

    @Test
    public void graphsPlotOverTheHRangeWithTheDotAtThePresentH() throws Exception {
        GraphCanvas z0 = guide.graphZ0, eff = guide.graphEpsilon;
        assertEquals(state.a_minimum, z0.x[0], 0);
        assertEquals(state.a_maximum, z0.x[z0.x.length - 1], 0);
        assertEquals(state.a, eff.xRef, 0);
        // Z0 rises and epsilon_eff falls as h grows, since u = w/h shrinks: points 100 and 900 are
        // h = 0.2 and 1.8 mm.
        assertTrue(z0.y[100] < z0.y[900] && eff.y[100] > eff.y[900]);
        assertTrue(count(render(z0), Color.yellow) > 0);
        assertTrue(count(render(z0), Color.red) > 0);
        // The upper end of the h range, 2 mm, is expected as "2.0".
        assertEquals("2.0", z0.X2);
        // The dot can be switched off, and the zero line on: one paint after new data already
        // drops the zero line that data above zero has none of.
        z0.plotRefPoint(false);
        z0.plotZeroLine(true);
        z0.plot(new double[] {0, 1}, new double[] {0, 1});
        assertTrue(count(render(z0), Color.red) > 0);
        z0.plot(new double[] {0, 1}, new double[] {5, 6});
        assertEquals(0, count(render(z0), Color.red));
        z0.plotZeroLine(false);
        z0.plotRefPoint(true);
        // One paint after a change already shows the new labels: a second paint draws the same.
        update("1.2", "0.635", "2.2", "1e9");
        assertArrayEquals(pixels(render(z0)), pixels(render(z0)));
        // With w = 0 every Z0 is infinite: the top label gives way to the infinity mark.
        update("0", "0.635", "9.8", "1e9");
        assertEquals(0, z0.stripwidth, 0);
        render(z0);
        assertEquals("", z0.Y2);
        // Labels are rounded without overflow up to 1e230.
        z0.plot(new double[] {0, 1}, new double[] {0, 1e229});
        render(z0);
        assertEquals("1.0E229", z0.Y2);
    }

    @Test
    public void instructionsButtonShowsThePanelAndCloseHidesIt() throws Exception {
        onEdt(() -> press(in.binstr));
        assertTrue(guide.instructions.isShowing());
        assertTrue(count(render(guide.instructions), Color.red) > 0);
        onEdt(() -> press(guide.instructions.bclose));
        assertFalse(guide.instructions.isVisible());
    }

    @Test
    public void rangeButtonsSetEachSliderRange() throws Exception {
        // w stays 0.6, now 0.6/2 of the slider's 10000 steps, and 30 of the picture's 100 px.
        setRange(in.b3, "0", "2", false);
        assertEquals(2, state.w_maximum, 0);
        assertEquals(3000, in.slider3.getValue());
        assertEquals(30, stripWidth());
        setRange(in.b1, "0.2", "1", false);
        assertEquals(0.2, guide.graphZ0.x[0], 0);
        // Point 1000 is the last of the 1001 samples, so it sits on the new h maximum.
        assertEquals(1, guide.graphEpsilon.x[1000], 0);
        setRange(in.b2, "1e9", "1e10", false);
        // The frequency was 1e9, now the range's minimum, so its slider goes to the bottom.
        assertEquals(0, in.slider2.getValue());
        assertEquals(1e9, state.frequency, 0);
    }

    @Test
    public void rangeDialogRefusesAMinimumNotBelowTheMaximumAndUnparsableText() throws Exception {
        // A minimum of 3 is not below 1, and "two" does not parse, so both entries are refused and
        // Cancel closes the dialog.
        setRange(in.b3, "3", "1", true);
        setRange(in.b3, "0", "two", true);
        assertEquals(0, state.w_minimum, 0);
        assertEquals(5, state.w_maximum, 0);
        // w is unchanged at 0.6, 1200 of 10000 steps over 0..5 mm.
        assertEquals(1200, in.slider3.getValue());
    }
}
