/*
 * A Processing sketch that draws nine filled fan-shaped polygons on a black canvas, which the user
 * can show or hide, drag, reshape, recolor, randomize and set drifting with mouse and keys. Each
 * frame, draw renders the visible shapes and then sets each shape's mouseOver flag. The
 * mouseDragged, keyPressed and mouseMoved handlers act only through that flag and the shared
 * objekt array, so they work on whatever was under the pointer at the last frame.
 */
import processing.core.PApplet;

public class Form_und_Raum extends PApplet {

  /**
   * Nine slots, matched to the digit keys '1' to '9' in keyPressed.
   */
  Segmente[] objekt = new Segmente[9];

  // ==============================================================================
  // setup
  // ==============================================================================
  public void setup() {
    size(768, 768);
    smooth();

    noStroke();
    // With these ranges, h runs 0 to 360 and a acts as opacity from 0 to 100.
    colorMode(HSB, 360, 100, 100, 100);

    // Shapes are built after size() because the constructor places them using width and height.
    for ( int i = 0 ; i < objekt.length ;i++ ) {
      objekt[i] = new Segmente();
    }
  }

  // ==============================================================================
  // draw
  // ==============================================================================
  public void draw() {
    background( 0 );
    
    for ( int i = 0; i < objekt.length; i++ ) {
      if ( objekt[i].visible ) {
        objekt[i].maleSegmente();
      }
    }
    
    for ( int i = 0; i < objekt.length; i++ ) {
      // The hit test is a square of half-side r around the center, not a circle; hidden shapes
      // never count as hovered, so they cannot be dragged or edited.
      if (    objekt[i].visible
           && mouseX >= objekt[i].x - objekt[i].r
           && mouseX <= objekt[i].x + objekt[i].r
           && mouseY >= objekt[i].y - objekt[i].r
           && mouseY <= objekt[i].y + objekt[i].r ) {
        objekt[i].mouseOver = true;
      }
      else {
        objekt[i].mouseOver = false;
      }
    }   
  }

  // ==============================================================================
  // mouseDragged
  // ==============================================================================
  public void mouseDragged() {
    for ( int i = 0; i < objekt.length; i++ ) {
      if ( objekt[i].mouseOver ) {
        objekt[i].x = mouseX;
        objekt[i].y = mouseY;
        // Stops at the first hovered shape in array order, so overlapping shapes are not dragged
        // as one.
        break;
      }
    }
  }

  // ==============================================================================
  // keyPressed
  // ==============================================================================
  public void keyPressed() {

    // Digit characters start at 48, so '1' maps to index 0 and '9' to 8; '0' gives -1 and falls
    // through to the move toggle below.
    int nr = key - 48 - 1;

    if ( nr >= 0 && nr < objekt.length ) {
      if ( objekt[nr].visible == false ) {       
        objekt[nr].visible = true;
      }
      else if ( objekt[nr].visible == true ) {
        objekt[nr].visible = false;
      }
    }

    if ( key == CODED ) {
      // Unlike dragging, arrow keys change every hovered shape, not only the first.
      for (int i = 0; i < objekt.length; i++) {
        if (objekt[i].mouseOver) {
          if (keyCode == UP  &&  objekt[i].seg <= 100) {
            objekt[i].seg++;
          }

          if (keyCode == DOWN  &&  objekt[i].seg >= 1) {
            objekt[i].seg--;
          }

          if (keyCode == RIGHT  &&  objekt[i].h <= 360) {
            objekt[i].h++;
          }

          if (keyCode == LEFT  &&  objekt[i].h >= 1) {
            objekt[i].h--;
          }
        }
      }
    }

    for (int i = 0; i < objekt.length; i++) {
      if (objekt[i].mouseOver) {    

        if (key == '+'  &&  objekt[i].r <= 200) {
          objekt[i].r++;
        }

        if (key == '-'  &&  objekt[i].r >= 50) {
          objekt[i].r--;
        }

        if (key == ','  &&  objekt[i].a <= 100) {
          objekt[i].a++;
        }

        if (key == '.'  &&  objekt[i].a >= 10) {
          objekt[i].a--;
        }

        if (key == '/'  &&  objekt[i].g <= 360) {
          objekt[i].g = objekt[i].g + 1;
        }
        
        if (key == '*'  &&  objekt[i].g >= 1) {
          objekt[i].g = objekt[i].g - 1;
        }
      }
    }


    if ( key == ENTER || key == RETURN ) {
      for (int i = 0; i < objekt.length; i++) {
        objekt[i].x = random(width);
        objekt[i].y = random(height);
        // Picks one of four segment ranges; case 2 keeps the shape's current seg.
        switch( (int)random(4) ) {
          case 0:
            objekt[i].seg = (int)random(6);
            break;
          case 1:
            objekt[i].seg = (int)random(6, 12);
            break;
          case 2:

            break;
          case 3:
            objekt[i].seg = (int)random(12, 100);
            break;
        }
  
        // r lands in 50 to 99, a in 50 to 99, g and h anywhere in 0 to 360.
        objekt[i].r = (int)random(50, 100);
        objekt[i].g = random(360);
        objekt[i].h = (int)random(360);
        objekt[i].a = (int)random(50, 100);
      
      }
    }

    for ( int i = 0; i < objekt.length; i++ ) {
      // '0' flips move on every shape, hidden ones included.
      if ( key == '0'  &&  objekt[i].move == false ) {
        objekt[i].move = true;
      }
      else if ( key == '0'  &&  objekt[i].move == true ) {
        objekt[i].move = false;
      }
    }
   
  }
  
  // ==============================================================================
  // mouseMoved
  // ==============================================================================
  public void mouseMoved() {
    // Motion advances once per mouse-move event, not per frame; a hovered shape holds still while
    // the pointer is on it.
    for ( int i = 0; i < objekt.length; i++ ) {
      if ( objekt[i].move == true && objekt[i].mouseOver == false ) {
        objekt[i].x = objekt[i].x + objekt[i].sx;
        objekt[i].y = objekt[i].y + objekt[i].sy;
        
        objekt[i].g = objekt[i].g + 1;
  
        if ( objekt[i].g >= 360 ) {
          objekt[i].g = 0;
        }

        // Reversing the step at an edge makes the shape bounce, e.g. x moving by +5 turns to -5
        // once x reaches width.
        if ( objekt[i].x >= width || objekt[i].x <= 0) {
          objekt[i].sx = -objekt[i].sx;
        }
        if (objekt[i].y >= height || objekt[i].y <= 0) {
          objekt[i].sy = -objekt[i].sy;
        }    
      }
    }
  }

  // ==============================================================================
  // Klasse Segmente
  // ==============================================================================
  class Segmente {

    // Attribute / Eigenschaften der Klasse Segmente 
    float x, y;
    /**
     * s and b are set to 100 in the constructor and are not changed by any shown code.
     */
    int seg, r;
    float g;
    int h, s, b;
    int a;
    boolean mouseOver, visible, move;
    /**
     * Per-event step used by mouseMoved; its sign flips on each bounce.
     */
    float sx, sy;

    // --------------------------------------------------------------------------------
    // Konstruktor der Klasse Segmente
    // --------------------------------------------------------------------------------
    Segmente() {
      x = random(100,width - 100);
      y = random(100,height - 100);
      seg = (int)random(6);
      r = 100;
      g = 90;
      h = (int)random(360);
      s = 100;
      b = 100;
      a = 100;
      mouseOver = false;
      visible = true;
      move = false;

      sx = 5;
      sy = 5;
    }


    // --------------------------------------------------------------------------------
    // maleSegmente
    //
    // --------------------------------------------------------------------------------
    public void maleSegmente() {
      // Sets this shape's own fill just before drawing it, so colors do not leak between shapes.
      fill(h, s, b, a);
      maleSegmente(seg, r, g, x, y);
    }


    // --------------------------------------------------------------------------------
    // maleSegmente
    //
    // Zeichnet diverse Segmente
    //
    //  seg        ->  Anzahl der Segmente
    //  r          ->  Radius
    //  g          ->  Rotation
    // (cx, cy)    ->  Mittelpunktskoordinaten (center)
    // --------------------------------------------------------------------------------
    public void maleSegmente( int seg, int r, float g, float cx, float cy ) {

      // The angle step between rim points: seg 0 gives 120 degrees (a triangle), seg 3 gives 60
      // degrees (a hexagon).
      float seg_iter = 360.0f / (3.0f + seg);
     
      // Segmente zeichen
      beginShape();
      // The first vertex is the center, so the outline runs from the middle out to the rim and
      // back.
      vertex( cx, cy);

      // With seg 0 the loop visits 0, 120, 240 and 360, and the last rim point falls on the first;
      // subtracting g rotates the whole shape.
      for (float i = 0 ; i <= 360.0f; i += seg_iter ) {

        float px = cx + cos( radians( i - g ) ) * r;
        float py = cy + sin( radians( i - g ) ) * r;

        vertex( px, py );
      }

      // Adds the rim point at the start angle once more, so the outline closes even when float
      // steps stop short of 360.
      vertex(cx + cos( radians(360-g))*r, cy + sin( radians(360-g))*r );
      endShape();
    }
  }




  // ==============================================================================
  // main
  // ==============================================================================
  static public void main(String args[]) {
    // Runs the sketch full-screen in present mode; the last argument must match this class name.
    PApplet.main(new String[] {
      "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "Form_und_Raum"
    }
    );
  }
}
