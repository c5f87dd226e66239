// Game stand-in.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	VertexConsumer addVertex(org.joml.Matrix4f pose, float x, float y, float z);

	VertexConsumer setColor(float r, float g, float b, float a);
}
