/*
 * Drives a live Form_und_Raum sketch from JUnit by posting synthetic key and mouse events, then
 * reading its shape array and its pixels. Each test starts a fresh windowed sketch. The helpers
 * that post events or move shapes then wait for more frames, giving the sketch's animation thread
 * time to act before assertions read its fields. The tests cover the nine initial shapes,
 * dragging, the visibility keys, the bounded edit keys, scattering with Enter or Return, and the
 * movement toggle on key 0.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class Form_und_RaumTest {

  /**
   * A new sketch for every test; the tests set and read the fields of its objekt shapes directly.
   */
  Form_und_Raum sketch;

  // Starts the real sketch, windowed, and lets it draw a few frames.
  @Before
  public void start() throws InterruptedException {
    sketch = new Form_und_Raum();
    PApplet.runSketch(new String[] { "Form_und_Raum" }, sketch);
    // Three frames give setup time to run before any test reads the sketch.
    frames(3);
  }

  @After
  public void stop() {
    sketch.dispose();
    sketch.frame.dispose();
  }

  void frames(int n) throws InterruptedException {
    // Waits on the frame counter instead of a fixed sleep; the ten-second deadline turns a stalled
    // sketch into a failure instead of a hung test.
    long deadline = System.currentTimeMillis() + 10000;
    int end = sketch.frameCount + n;
    while (sketch.frameCount < end) {
      assertTrue("the sketch stopped drawing", System.currentTimeMillis() < deadline);
      Thread.sleep(5);
    }
  }

  void key(int key, int keyCode) throws InterruptedException {
    // Character keys are sent with keyCode 0; arrow keys are sent as key CODED with the arrow in
    // keyCode, the form Processing uses for them.
    sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, (char) key, keyCode));
    frames(2);
  }

  void mouse(int action, int x, int y) throws InterruptedException {
    // Always a left-button event with click count 1, followed by two frames so the sketch handles
    // it.
    sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
    frames(2);
  }

  // Puts shape i on a 3x3 grid, at (128 + 256 * column, 128 + 256 * row), so that no two overlap.
  void grid() throws InterruptedException {
    for (int i = 0; i < 9; i++) {
      // Example: i = 4 gives column 1, row 1, so (384, 384), the window centre.
      sketch.objekt[i].x = 128 + 256 * (i % 3);
      sketch.objekt[i].y = 128 + 256 * (i / 3);
    }
    frames(2);
  }

  @Test
  public void setupMakesNineVisibleShapesThatDrawPaints() throws InterruptedException {
    assertEquals(768, sketch.width);
    assertEquals(768, sketch.height);
    // Stopping the loop and sleeping lets the last frame finish, so get() reads a settled image;
    // masking with 0xFFFFFF drops alpha, so the check fails only on a black centre pixel.
    sketch.noLoop();
    Thread.sleep(200);
    assertEquals(9, sketch.objekt.length);
    for (Form_und_Raum.Segmente s : sketch.objekt) {
      assertTrue(s.visible);
      assertTrue(s.x >= 0 && s.x < 768 && s.y >= 0 && s.y < 768);
      assertNotEquals("shape painted at its centre", 0, sketch.get((int) s.x, (int) s.y) & 0xFFFFFF);
    }
  }

  @Test
  public void dragCarriesTheShapeUnderTheMouseOnly() throws InterruptedException {
    grid();
    // (470, 470) lies 86 pixels from shape 4's centre on each axis yet still selects it; the drag
    // then sets its position to the drag point exactly.
    mouse(MouseEvent.MOVE, 470, 470);
    mouse(MouseEvent.DRAG, 400, 420);
    assertEquals(400, sketch.objekt[4].x, 0);
    assertEquals(420, sketch.objekt[4].y, 0);

    // a drag that starts over empty space moves none
    mouse(MouseEvent.MOVE, 10, 10);
    // The nearest shape, 0, sits at (128, 128), 118 pixels from (10, 10) on each axis.
    mouse(MouseEvent.DRAG, 200, 200);
    for (Form_und_Raum.Segmente s : sketch.objekt) {
      assertNotEquals(200, s.x, 0);
    }

    // a hidden shape lying on a visible one is not taken; the visible one is
    key('5', 0);
    sketch.objekt[5].x = 400;
    mouse(MouseEvent.MOVE, 410, 420);
    mouse(MouseEvent.DRAG, 300, 300);
    assertEquals(400, sketch.objekt[4].x, 0);
    assertEquals(300, sketch.objekt[5].x, 0);
  }

  @Test
  public void keysOneToNineHideAndShowTheirShape() throws InterruptedException {
    key('1', 0);
    key('9', 0);
    assertFalse(sketch.objekt[0].visible);
    assertFalse(sketch.objekt[8].visible);
    for (int i = 1; i < 8; i++) {
      assertTrue(sketch.objekt[i].visible);
    }
    key('1', 0);
    assertTrue(sketch.objekt[0].visible);

    // the keys beside 1-9 touch no shape
    key('0', 0);
    // ':' follows '9' in ASCII, so '0' and ':' probe both ends of the range.
    key(':', 0);
    for (int i = 0; i < 8; i++) {
      assertTrue(sketch.objekt[i].visible);
    }
    assertFalse(sketch.objekt[8].visible);
  }

  @Test
  public void keysEditTheShapeUnderTheMouseUpToTheirBounds() throws InterruptedException {
    grid();
    mouse(MouseEvent.MOVE, 384, 384);
    Form_und_Raum.Segmente s = sketch.objekt[4];
    s.seg = 100; s.h = 360; s.r = 200; s.a = 100; s.g = 360;
    // Two presses of each key leave every field only one above its start value, which fixes the
    // upper bounds the keys must stop at.
    for (int n = 0; n < 2; n++) {
      key(PApplet.CODED, PApplet.UP);
      key(PApplet.CODED, PApplet.RIGHT);
      key('+', 0);
      key(',', 0);
      key('/', 0);
    }
    assertEquals(101, s.seg);
    assertEquals(361, s.h);
    assertEquals(201, s.r);
    assertEquals(101, s.a);
    assertEquals(361, s.g, 0);

    s.seg = 1; s.h = 1; s.r = 50; s.a = 10; s.g = 1;
    // Each field drops by only one in two presses, so the lower bounds are 0 for seg, h and g, 49
    // for r and 9 for a.
    for (int n = 0; n < 2; n++) {
      key(PApplet.CODED, PApplet.DOWN);
      key(PApplet.CODED, PApplet.LEFT);
      key('-', 0);
      key('.', 0);
      key('*', 0);
    }
    assertEquals(0, s.seg);
    assertEquals(0, s.h);
    assertEquals(49, s.r);
    assertEquals(9, s.a);
    assertEquals(0, s.g, 0);

    // with the mouse over no shape, neither a coded key nor a character key changes anything
    mouse(MouseEvent.MOVE, 10, 10);
    key(PApplet.CODED, PApplet.UP);
    key('+', 0);
    assertEquals(0, s.seg);
    assertEquals(49, s.r);
  }

  @Test
  public void enterAndReturnScatterAllShapes() throws InterruptedException {
    for (char k : new char[] { PApplet.ENTER, PApplet.RETURN }) {
      for (Form_und_Raum.Segmente s : sketch.objekt) {
        // Out-of-range start values make each range check below prove that the key rewrote that
        // field.
        s.x = -1; s.y = -1; s.r = 0; s.h = -1; s.a = 0; s.g = -1;
      }
      key(k, 0);
      for (Form_und_Raum.Segmente s : sketch.objekt) {
        assertTrue(s.x >= 0 && s.x < 768 && s.y >= 0 && s.y < 768);
        assertTrue(s.r >= 50 && s.r < 100);
        assertTrue(s.h >= 0 && s.h < 360);
        assertTrue(s.a >= 50 && s.a < 100);
        assertTrue(s.g >= 0 && s.g < 360);
      }
    }
  }

  @Test
  public void zeroSetsShapesMovingWithTheMouseAndStopsThem() throws InterruptedException {
    grid();
    mouse(MouseEvent.MOVE, 384, 384);
    key('0', 0);
    for (Form_und_Raum.Segmente s : sketch.objekt) {
      assertTrue(s.move);
    }
    // Each shape placed below sits one step from a wall, so a single step is expected to reverse
    // the matching speed.
    Form_und_Raum.Segmente[] o = sketch.objekt;
    o[0].x = 765;                 // right edge
    o[1].y = 3;   o[1].sy = -5;   // top edge
    o[3].x = 3;   o[3].sx = -5;   // left edge
    o[5].y = 765;                 // bottom edge
    o[2].g = 359;                 // rotation wraps at 360
    o[6].g = 90;
    frames(2);
    // Movement is expected on this mouse move alone: shape 6 starts at (128, 640) with g 90 and
    // takes one step of 5 pixels and one degree, giving (133, 645) and 91.
    mouse(MouseEvent.MOVE, 385, 385);
    assertEquals(384, o[4].x, 0);   // the shape under the mouse stays
    assertEquals(133, o[6].x, 0);
    assertEquals(645, o[6].y, 0);
    assertEquals(91, o[6].g, 0);
    assertEquals(5, o[6].sx, 0);
    assertEquals(0, o[2].g, 0);
    assertEquals(-5, o[0].sx, 0);
    assertEquals(5, o[1].sy, 0);
    assertEquals(5, o[3].sx, 0);
    assertEquals(-5, o[5].sy, 0);

    key('0', 0);
    mouse(MouseEvent.MOVE, 386, 386);
    // After the second 0, a further mouse move leaves shape 6 where it was.
    assertEquals(133, o[6].x, 0);
    for (Form_und_Raum.Segmente s : sketch.objekt) {
      assertFalse(s.move);
    }
  }
}
