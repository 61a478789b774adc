/*
 * A GeckoLib-animated armour item for the stray's clothes, with no state beyond its factory and no
 * behaviour beyond the ArmorItem it extends. It registers one controller whose predicate always
 * returns CONTINUE, which meets GeckoLib's animatable contract while leaving the pieces still.
 */
package com.lornevik.mods.vanilla_animations.items;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class StrayClothesItem extends ArmorItem implements IAnimatable {
    /**
     * Built once per item from this instance and returned unchanged by getFactory.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public StrayClothesItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties properties) {
        super(material, slot, properties);
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A 20-tick transition under the key controller, driven by the predicate below, which does
        // nothing.
        data.addAnimationController(new AnimationController(this, "controller", 20, this::predicate));
    }

    // The clothes have no animation of their own (animations/null.animation.json is empty)
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
