/*
 * Timer task that advances the canvas hint countdown while play runs unpaused and repaints it on
 * every run.
 */
package carparking;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
   private GameCanvas canvas;

   public RepaintTask(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      if (GameCanvas.running && !GameCanvas.paused) {
         this.canvas.tick();
      }

      this.canvas.repaint();
   }
}
