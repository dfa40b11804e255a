precision mediump float;
varying mediump vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform float strength;

// the map sets each channel's curve, the vignette map darkens towards the corners
void main() {
    vec4 original = texture2D(inputImageTexture, textureCoordinate);
    vec3 texel;
    texel.r = texture2D(inputImageTexture2, vec2(original.r, 0.5)).r;
    texel.g = texture2D(inputImageTexture2, vec2(original.g, 0.5)).g;
    texel.b = texture2D(inputImageTexture2, vec2(original.b, 0.5)).b;
    float edge = texture2D(inputImageTexture3, vec2(distance(textureCoordinate, vec2(0.5)) * 1.4142, 0.5)).r;
    texel *= edge;
    gl_FragColor = vec4(mix(original.rgb, texel, strength), original.a);
}
