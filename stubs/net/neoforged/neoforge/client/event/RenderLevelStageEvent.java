// Loader stand-in.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class RenderLevelStageEvent extends net.neoforged.bus.api.Event {
	public static class AfterTranslucentBlocks extends RenderLevelStageEvent {
		private final PoseStack poseStack;

		public AfterTranslucentBlocks(PoseStack poseStack) { this.poseStack = poseStack; }

		public PoseStack getPoseStack() { return poseStack; }
	}
}
