// Game stand-in.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix4f;

public class PoseStack {
	private final ArrayDeque<Pose> poses = new ArrayDeque<>();

	public PoseStack() { poses.push(new Pose(new Matrix4f())); }

	public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }

	public void popPose() { poses.pop(); }

	public Pose last() { return poses.peek(); }

	/**
	 * Holds only the position matrix; the game's Pose also carries a normal matrix.
	 */
	public record Pose(Matrix4f pose) {}
}
