precision mediump float;
varying mediump vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform float strength;

// the blackboard and overlay maps soften the image, the map then sets each channel's curve
void main() {
    vec4 original = texture2D(inputImageTexture, textureCoordinate);
    vec3 board = texture2D(inputImageTexture2, textureCoordinate).rgb;
    vec3 texel;
    texel.r = texture2D(inputImageTexture3, vec2(board.r, original.r)).r;
    texel.g = texture2D(inputImageTexture3, vec2(board.g, original.g)).g;
    texel.b = texture2D(inputImageTexture3, vec2(board.b, original.b)).b;
    texel.r = texture2D(inputImageTexture4, vec2(texel.r, 0.16666)).r;
    texel.g = texture2D(inputImageTexture4, vec2(texel.g, 0.5)).g;
    texel.b = texture2D(inputImageTexture4, vec2(texel.b, 0.83333)).b;
    gl_FragColor = vec4(mix(original.rgb, texel, strength), original.a);
}
