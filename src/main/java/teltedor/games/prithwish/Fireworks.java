/*
 * Draws one firework per render call: a rocket climbs from a bottom corner toward the middle, then
 * bursts into 72 sparks that spread and fall, after which reset restarts the cycle. All progress
 * lives in fields, so render must be called once per frame. It leaves the launch phase when x
 * crosses a threshold and calls reset itself once fall passes 600. The constructor and reset do
 * the same setup, and a per-instance generator seeded from the clock supplies every random choice.
 */
package teltedor.games.prithwish;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Fireworks {
    /**
     * Row 0 holds the x offsets and row 1 the y offsets of nine burst directions; render scales
     * each by spread/50 and also uses it with x and y swapped. Entry 8 is never filled, so its
     * eight sparks stay at the burst centre.
     */
    private int[][] vector;
    private Sprite spr = null;
    private int burstTicks = 0;
    /**
     * Holds a base frame per spark (0, 5, 10, 15 or 20), read in render's drawing order; fallSpeed
     * % 5 adds 0..4 to animate within each group of five.
     */
    private int[] frame;
    private int spread = 0;
    /**
     * fallSpeed rises by 1 per burst call and fall sums it, so after n calls fall is n(n+1)/2 and
     * the sparks sit fall/2 lower; n=35 gives 630, the first value past 600.
     */
    private int fallSpeed = 0;
    private int fall = 0;
    private int y;
    private int x;
    private boolean fromLeft;
    private boolean launching;
    private int stepX;
    private int seed;

    /**
     * Repeats the constructor's setup and also zeroes the four burst counters, which the
     * constructor leaves at their initial zeros; fromLeft is kept, so every cycle launches from
     * the same side.
     */
    public final void reset() {
        this.burstTicks = 0;
        this.spread = 0;
        this.fallSpeed = 0;
        this.fall = 0;
        this.seed = (int) System.currentTimeMillis();
        this.vector = new int[2][9];
        this.frame = new int[36 << 1];
        this.launching = true;
        System.out.println("initializing...");
        for (int i = 0; i < 72; i++) {
            this.frame[i] = nextRandom(5) * 5;
        }
        this.vector[0][0] = 80;
        this.vector[1][0] = 0;
        this.vector[0][1] = 76;
        this.vector[1][1] = 24;
        this.vector[0][2] = 64;
        this.vector[1][2] = 47;
        System.out.println("difficult part");
        for (int i = 3; i < 8; i++) {
            // Vectors 3..7 have components of at most 10*i (30..70) in size, at i times a random
            // 0..23 degrees, with x and y drawing separate random factors; for example, i=3 with a
            // factor of 10 gives cos 30° * 30, truncated to 25.
            this.vector[0][i] = (int) (Math.cos(Math.toRadians(i * nextRandom(24))) * 10.0d * i);
            this.vector[1][i] = (int) (Math.sin(Math.toRadians(i * nextRandom(24))) * 10.0d * i);
            System.out.println("vector[0][" + i + "] = " + this.vector[0][i] + " + nextSignedInt(5);");
            System.out.println("vector[1][" + i + "] = " + this.vector[1][i] + " + nextSignedInt(5);");
        }
        // On IOException the error is printed and spr stays null; render uses spr without
        // checking.
        if (this.spr == null) {
            try {
                this.spr = new Sprite(Image.createImage("/fw.png"), 15, 15);
            } catch (IOException e) {
                System.out.println("cant find firewirks art assets : " + e);
                e.printStackTrace();
            }
        }
        if (this.fromLeft) {
            this.x = 0;
            this.y = 320;
        } else {
            this.x = 240;
            this.y = 320;
        }
        this.stepX = nextRandom(3) + 3;
    }

    public final void render(Graphics g) {
        // rocket rising phase
        if (this.launching) {
            // Four sub-steps per call, each moving stepX (3..5) sideways and 6 up, painted with
            // frames 4, 10, 16 and 22. The loop finishes all four even after launching clears.
            // With stepX 4 from the left, x passes 140 at 144 after 36 sub-steps (nine calls),
            // with y at 104, where the burst starts.
            for (int i = 0; i < 4; i++) {
                if (this.fromLeft) {
                    this.x += this.stepX;
                    if (this.x > 140) {
                        this.launching = false;
                    }
                } else {
                    this.x -= this.stepX;
                    if (this.x < 100) {
                        this.launching = false;
                    }
                }
                this.y -= 6;
                this.spr.setPosition(this.x, this.y);
                this.spr.setFrame(i + 4 + (i * 5));
                this.spr.paint(g);
            }
            return;
        }
        this.fallSpeed++;
        this.fall += this.fallSpeed;
        if (this.fall > 600) {
            // reset runs mid-call, so this call still draws one burst frame from the fresh state
            // at the start corner before the next call resumes the launch.
            reset();
        }
        this.burstTicks++;
        // spread grows by burstTicks (1, 3, 6, 10) until it reaches 10, then by 2 per call.
        if (this.spread >= 10) {
            this.spread += 2;
        } else {
            this.spread += this.burstTicks;
        }
        // explosion: each vector is mirrored into eight symmetric sparks
        int f = 0;
        int j = 0;
        while (j < 9) {
            // The offset is vector*spread/50, then every spark shifts up-left by spread and down
            // by fall/2. Vector (80,0) at spread 10 lands at x+16-10, y-10+fall/2. These four
            // calls flip the signs of x and y.
            this.spr.setPosition((this.x + ((this.vector[0][j] * this.spread) / 50)) - this.spread, ((this.y + ((this.vector[1][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x - ((this.vector[0][j] * this.spread) / 50)) - this.spread, ((this.y + ((this.vector[1][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x + ((this.vector[0][j] * this.spread) / 50)) - this.spread, ((this.y - ((this.vector[1][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x - ((this.vector[0][j] * this.spread) / 50)) - this.spread, ((this.y - ((this.vector[1][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            // Swapping the components mirrors across the diagonal, giving the other four of the
            // eight images.
            this.spr.setPosition((this.x + ((this.vector[1][j] * this.spread) / 50)) - this.spread, ((this.y + ((this.vector[0][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x - ((this.vector[1][j] * this.spread) / 50)) - this.spread, ((this.y + ((this.vector[0][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x + ((this.vector[1][j] * this.spread) / 50)) - this.spread, ((this.y - ((this.vector[0][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            this.spr.setPosition((this.x - ((this.vector[1][j] * this.spread) / 50)) - this.spread, ((this.y - ((this.vector[0][j] * this.spread) / 50)) - this.spread) + (this.fall / 2));
            this.spr.setFrame(this.frame[f++] + (this.fallSpeed % 5));
            this.spr.paint(g);
            j++;
        }
    }

    // 24-bit linear congruential generator
    public final int nextRandomBits() {
        // The product wraps in 32 bits, the mask keeps 24 bits and the shift returns their top 16,
        // so results are 0..65535.
        this.seed = (this.seed * -554899859) + 11;
        this.seed &= (1 << 24) - 1;
        return this.seed >>> 8;
    }

    public final int nextRandom(int i) {
        // Uses the same step and shared seed as nextRandomBits, reduced modulo i, giving 0..i-1
        // since the shifted value is never negative; an i of 0 throws ArithmeticException.
        this.seed = (this.seed * -554899859) + 11;
        this.seed &= (1 << 24) - 1;
        return (this.seed >>> 8) % i;
    }

    /**
     * Records the launch side, which reset keeps, then runs the same setup as reset.
     */
    public Fireworks(boolean fromLeft) {
        this.fromLeft = fromLeft;
        this.seed = (int) System.currentTimeMillis();
        this.vector = new int[2][9];
        this.frame = new int[36 << 1];
        this.launching = true;
        System.out.println("initializing...");
        for (int i = 0; i < 72; i++) {
            this.frame[i] = nextRandom(5) * 5;
        }
        this.vector[0][0] = 80;
        this.vector[1][0] = 0;
        this.vector[0][1] = 76;
        this.vector[1][1] = 24;
        this.vector[0][2] = 64;
        this.vector[1][2] = 47;
        System.out.println("difficult part");
        for (int i = 3; i < 8; i++) {
            this.vector[0][i] = (int) (Math.cos(Math.toRadians(i * nextRandom(24))) * 10.0d * i);
            this.vector[1][i] = (int) (Math.sin(Math.toRadians(i * nextRandom(24))) * 10.0d * i);
            System.out.println("vector[0][" + i + "] = " + this.vector[0][i] + " + nextSignedInt(5);");
            System.out.println("vector[1][" + i + "] = " + this.vector[1][i] + " + nextSignedInt(5);");
        }
        if (this.spr == null) {
            try {
                this.spr = new Sprite(Image.createImage("/fw.png"), 15, 15);
            } catch (IOException e) {
                System.out.println("cant find firewirks art assets : " + e);
                e.printStackTrace();
            }
        }
        if (this.fromLeft) {
            this.x = 0;
            this.y = 320;
        } else {
            this.x = 240;
            this.y = 320;
        }
        this.stepX = nextRandom(3) + 3;
    }
}
