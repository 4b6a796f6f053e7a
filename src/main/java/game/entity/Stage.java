package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import game.entity.effect.ExpiringEntity;

import jeu.core.MainGame;

/**
 * Each Stage is one layer of entities. The static list holds every layer and is drawn in insertion
 * order, so later layers draw over earlier ones.
 */
public final class Stage {
   private static Array<Stage> layers = new Array<>();
   private Array<Entity> entities = new Array<>();

   public static void spawnEffect() {
      ExpiringEntity effect = new ExpiringEntity();
      effect.width = 2.0F;
      effect.height = effect.width;
      // The 2x2 effect sits 0.5 in from the right edge. With worldWidth 18, x = 18 - 2 - 0.5 =
      // 15.5 and y = 2.
      effect.x = MainGame.worldWidth - effect.width - 0.5F;
      effect.y = effect.height;
      Stage stage = new Stage();
      stage.entities.add(effect);
      layers.add(stage);
   }

   public static void render(SpriteBatch batch) {
      for (int i = 0; i < layers.size; i++) {
         Stage layer = layers.get(i);
         for (int j = 0; j < layer.entities.size; j++) {
            layer.entities.get(j).draw(batch);
         }
         // An effect that expired has dropped its emptied layer, so the next one now stands at i.
         if (!layers.contains(layer, true)) {
            i--;
         }
      }
   }

   // Removes the entity from every layer and drops layers that end up empty.
   public static void removeEntity(Entity entity) {
      for (int i = layers.size - 1; i >= 0; i--) {
         Stage layer = layers.get(i);
         layer.entities.removeValue(entity, true);
         if (layer.entities.size == 0) {
            layers.removeValue(layer, true);
         }
      }
   }

   public static void clearLayers() {
      layers.clear();
   }
}
