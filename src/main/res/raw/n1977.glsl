precision mediump float;
varying mediump vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform float strength;

// the map sets each channel's curve, the blowout map is laid over it
void main() {
    vec4 original = texture2D(inputImageTexture, textureCoordinate);
    vec3 texel;
    texel.r = texture2D(inputImageTexture2, vec2(original.r, 0.16666)).r;
    texel.g = texture2D(inputImageTexture2, vec2(original.g, 0.5)).g;
    texel.b = texture2D(inputImageTexture2, vec2(original.b, 0.83333)).b;
    vec3 blowout = texture2D(inputImageTexture3, textureCoordinate).rgb;
    texel = mix(texel, texel * blowout, 0.5);
    gl_FragColor = vec4(mix(original.rgb, texel, strength), original.a);
}
