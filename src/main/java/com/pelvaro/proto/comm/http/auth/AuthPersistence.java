/*
 * Defines serializable protocol buffer records for HTTP authorization data: an access record
 * holding a scheme, an expiry and raw token bytes; a record holding one bearer token string; and
 * an OAuth state that can embed the access record. Each message is filled through its Builder,
 * either by setters or by mergeFrom. build() then hands the object over and retires that builder.
 * Parsing goes from parseFrom or parseDelimitedFrom into Builder.mergeFrom(CodedInputStream),
 * which dispatches on wire tags, and then buildParsed rejects results that lack required fields.
 * The outer class's static block builds the file descriptor and accessor tables that reflection,
 * enum descriptors and default instances all read, so the nested types force that block to run
 * first.
 */
package com.pelvaro.proto.comm.http.auth;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;

/**
 * Holds the file-level descriptor state and the nested message and enum types; the private
 * constructor keeps it from being instantiated.
 */
public final class AuthPersistence {
  private AuthPersistence() {}
  /**
   * The descriptor declares no extension fields, so this adds nothing to the registry; it exists
   * so callers can register extensions the same way for every schema file.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * File-level enum with one constant, eAuthorizerState, at descriptor index 0 with wire number 1;
   * its descriptor is enum type 0 of the file descriptor.
   */
  public enum PersistAuthMessageKind
      implements ProtocolMessageEnum {
    eAuthorizerState(0, 1),
    ;
    
    
    public final int getNumber() { return value; }
    
    /**
     * Maps a wire number to its constant: 1 gives eAuthorizerState, and any other number, such as
     * 0 or 2, gives null, which callers must check.
     */
    public static PersistAuthMessageKind valueOf(int value) {
      switch (value) {
        case 1: return eAuthorizerState;
        default: return null;
      }
    }
    
    public static Internal.EnumLiteMap<PersistAuthMessageKind>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup table the protobuf runtime uses to resolve numbers; it delegates to valueOf(int), so
     * unknown numbers also yield null here.
     */
    private static Internal.EnumLiteMap<PersistAuthMessageKind>
        internalValueMap =
          new Internal.EnumLiteMap<PersistAuthMessageKind>() {
            public PersistAuthMessageKind findValueByNumber(int number) {
              return PersistAuthMessageKind.valueOf(number);
            }
          };
    
    /**
     * Looks up by the position index, not the wire number, so the index passed to the constructor
     * must match the constant's place in the descriptor.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.getDescriptor().getEnumTypes().get(0);
    }
    
    /**
     * Ordered by descriptor index so that valueOf(EnumValueDescriptor) can turn an index straight
     * into a constant.
     */
    private static final PersistAuthMessageKind[] VALUES = {
      eAuthorizerState, 
    };
    
    // Makes sure the file descriptor is built before this enum is used.
    static {
      com.pelvaro.proto.comm.http.auth.AuthPersistence.getDescriptor();
    }
    
    /**
     * The identity check rejects value descriptors from any other enum type with
     * IllegalArgumentException before the array lookup; for example, an AuthScheme value
     * descriptor is refused here.
     */
    public static PersistAuthMessageKind valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }
    private final int index;
    private final int value;
    /**
     * index is the position within the enum's descriptor and value is the number written on the
     * wire; for eAuthorizerState they are 0 and 1.
     */
    private PersistAuthMessageKind(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }
  
  /**
   * Record with three required fields: scheme, expiration time and opaque token bytes. Code
   * outside this class reads it only through has/get methods, and only its Builder writes the
   * private fields.
   */
  public static final class AccessInfo extends
      GeneratedMessage {
    // Use AccessInfo.newBuilder() to construct.
    private AccessInfo() {
      initFields();
    }
    /**
     * Skips initFields so the shared default instance can be allocated before the file descriptor
     * is forced to exist; the static block at the end of the class calls initFields afterwards.
     */
    private AccessInfo(boolean noInit) {}
    
    /**
     * Shared instance with every has-flag false; Builder.mergeFrom compares against it by identity
     * to skip work.
     */
    private static final AccessInfo defaultInstance;
    public static AccessInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public AccessInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_AccessInfo_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_AccessInfo_fieldAccessorTable;
    }
    
    /**
     * Nested enum whose constants carry indexes 0 to 2 and wire numbers 1 to 3.
     */
    public enum AuthScheme
        implements ProtocolMessageEnum {
      eSchemeBearer(0, 1),
      eSchemeUser(1, 2),
      eSchemeMAC(2, 3),
      ;
      
      
      public final int getNumber() { return value; }
      
      /**
       * Wire number to constant: 3 gives eSchemeMAC and 4 gives null. The parser then keeps the
       * raw 4 as an unknown field instead of setting authScheme.
       */
      public static AuthScheme valueOf(int value) {
        switch (value) {
          case 1: return eSchemeBearer;
          case 2: return eSchemeUser;
          case 3: return eSchemeMAC;
          default: return null;
        }
      }
      
      public static Internal.EnumLiteMap<AuthScheme>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<AuthScheme>
          internalValueMap =
            new Internal.EnumLiteMap<AuthScheme>() {
              public AuthScheme findValueByNumber(int number) {
                return AuthScheme.valueOf(number);
              }
            };
      
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Uses the position index: eSchemeUser has index 1, so it returns the second value
        // descriptor of this enum.
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // AuthScheme is the first enum nested in AccessInfo's descriptor, hence index 0.
        return com.pelvaro.proto.comm.http.auth.AuthPersistence.AccessInfo.getDescriptor().getEnumTypes().get(0);
      }
      
      private static final AuthScheme[] VALUES = {
        eSchemeBearer, eSchemeUser, eSchemeMAC, 
      };
      
      // Makes sure the file descriptor is built before this enum is used.
      static {
        com.pelvaro.proto.comm.http.auth.AuthPersistence.getDescriptor();
      }
      
      public static AuthScheme valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // Example: a descriptor with index 2 returns VALUES[2], which is eSchemeMAC.
        return VALUES[desc.getIndex()];
      }
      private final int index;
      private final int value;
      private AuthScheme(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    // required .comm.http.auth.AccessInfo.AuthScheme authScheme = 1;
    public static final int AUTHSCHEME_FIELD_NUMBER = 1;
    /**
     * The has-flag is tracked apart from the value. When the flag is unset, getAuthScheme still
     * returns eSchemeBearer from initFields, so only hasAuthScheme tells a set value from the
     * default.
     */
    private boolean hasAuthScheme;
    private AuthScheme authScheme_;
    public boolean hasAuthScheme() { return hasAuthScheme; }
    public AuthScheme getAuthScheme() { return authScheme_; }
    
    // required uint64 expirationTime = 2;
    public static final int EXPIRATIONTIME_FIELD_NUMBER = 2;
    private boolean hasExpirationTime;
    /**
     * Carried on the wire as uint64 but held in a Java long, so wire values above Long.MAX_VALUE
     * read back as negative numbers.
     */
    private long expirationTime_ = 0L;
    public boolean hasExpirationTime() { return hasExpirationTime; }
    public long getExpirationTime() { return expirationTime_; }
    
    // required bytes tokenInfo = 3;
    public static final int TOKENINFO_FIELD_NUMBER = 3;
    private boolean hasTokenInfo;
    /**
     * Raw token bytes, empty until set; an explicitly set empty ByteString still counts as present
     * because the flag is what matters.
     */
    private ByteString tokenInfo_ = ByteString.EMPTY;
    public boolean hasTokenInfo() { return hasTokenInfo; }
    public ByteString getTokenInfo() { return tokenInfo_; }
    
    /**
     * Only the enum field needs a default here because it has no field initializer; without this
     * call authScheme_ would stay null.
     */
    private void initFields() {
      authScheme_ = AuthScheme.eSchemeBearer;
    }
    /**
     * All three fields are required. A field counts once its flag is set, even with a
     * default-looking value: setExpirationTime(0) satisfies the check, while never calling it does
     * not.
     */
    public final boolean isInitialized() {
      if (!hasAuthScheme) return false;
      if (!hasExpirationTime) return false;
      if (!hasTokenInfo) return false;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before any bytes go out, so later size queries during writing
      // read the cache.
      getSerializedSize();
      if (hasAuthScheme()) {
        output.writeEnum(1, getAuthScheme().getNumber());
      }
      if (hasExpirationTime()) {
        output.writeUInt64(2, getExpirationTime());
      }
      if (hasTokenInfo()) {
        output.writeBytes(3, getTokenInfo());
      }
      // Unknown fields go last. They include enum numbers the parser could not map, which are
      // written back out unchanged.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; the first getSerializedSize call stores the result here.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Worked example: authScheme eSchemeUser (number 2) costs 1 tag byte plus 1 value byte;
      // expirationTime 0 costs 1 plus 1; an empty tokenInfo costs 1 tag byte plus 1 length byte.
      // That gives 6 bytes before unknown fields.
      size = 0;
      if (hasAuthScheme()) {
        size += CodedOutputStream
          .computeEnumSize(1, getAuthScheme().getNumber());
      }
      if (hasExpirationTime()) {
        size += CodedOutputStream
          .computeUInt64Size(2, getExpirationTime());
      }
      if (hasTokenInfo()) {
        size += CodedOutputStream
          .computeBytesSize(3, getTokenInfo());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Every parseFrom overload uses the same path: a fresh builder, mergeFrom on the input, then
     * buildParsed. Input lacking a required field fails with InvalidProtocolBufferException
     * instead of returning a partial message.
     */
    public static AccessInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static AccessInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static AccessInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static AccessInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static AccessInfo parseFrom(InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static AccessInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes. Returns null when the stream is
     * already at its end, so a loop reading several records can stop on null.
     */
    public static AccessInfo parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static AccessInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static AccessInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static AccessInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * newBuilder(prototype) and toBuilder copy through mergeFrom, so only fields whose flags are
     * set, plus unknown fields, carry over into the new builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(AccessInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Builds an AccessInfo by writing straight into the private fields of one instance, result.
     * That instance is handed over by buildPartial, after which result is null.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      private AccessInfo result;
      
      // Construct using com.pelvaro.proto.comm.http.auth.AuthPersistence.AccessInfo.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new AccessInfo();
        return builder;
      }
      
      protected AccessInfo internalGetResult() {
        return result;
      }
      
      /**
       * Swaps in a brand-new empty message; after build it refuses with IllegalStateException
       * because there is nothing left to clear.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new AccessInfo();
        return this;
      }
      
      /**
       * Copies the current contents into an independent builder via mergeFrom, so edits to the
       * clone do not reach this builder's result.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return AccessInfo.getDescriptor();
      }
      
      public AccessInfo getDefaultInstanceForType() {
        return AccessInfo.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * The null check lets a second build() reach buildPartial's IllegalStateException instead of
       * a NullPointerException inside isInitialized. A missing required field throws the unchecked
       * UninitializedMessageException.
       */
      public AccessInfo build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Same check as build() but converted to the checked InvalidProtocolBufferException that the
       * parseFrom methods declare.
       */
      private AccessInfo buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Returns the very object that was built, not a copy. Clearing result stops this builder
       * from changing a message already handed out. Any later setter or getter dereferences the
       * null result and throws NullPointerException.
       */
      public AccessInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        AccessInfo returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Any other message type goes to the superclass merge, which works field by field through
       * descriptors.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof AccessInfo) {
          return mergeFrom((AccessInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Example: if this builder has expirationTime 100 and other has only expirationTime 200 set,
       * the result has 200 and keeps this builder's scheme and token. Unset fields in other never
       * clear anything here.
       */
      public Builder mergeFrom(AccessInfo other) {
        if (other == AccessInfo.getDefaultInstance()) return this;
        if (other.hasAuthScheme()) {
          setAuthScheme(other.getAuthScheme());
        }
        if (other.hasExpirationTime()) {
          setExpirationTime(other.getExpirationTime());
        }
        if (other.hasTokenInfo()) {
          setTokenInfo(other.getTokenInfo());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Seeded with the unknown fields already held, so repeated merges accumulate them instead
        // of discarding earlier ones.
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        // Each tag is the field number shifted left by 3, ORed with the wire type; the switch
        // matches on that combined value.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, which ends this message.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            // Java matches the exact case labels below before falling to default despite its
            // position. parseUnknownField stores unrecognised fields and returns false on an
            // end-group tag, which also ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // 8 is field 1 with varint wire type (1 << 3 | 0).
            case 8: {
              int rawValue = input.readEnum();
              AuthScheme value = AuthScheme.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                setAuthScheme(value);
              }
              break;
            }
            // 16 is field 2 with varint wire type (2 << 3 | 0).
            case 16: {
              setExpirationTime(input.readUInt64());
              break;
            }
            // 26 is field 3 with length-delimited wire type (3 << 3 | 2); readBytes takes the
            // length prefix and then that many bytes.
            case 26: {
              setTokenInfo(input.readBytes());
              break;
            }
          }
        }
      }
      
      
      // required .comm.http.auth.AccessInfo.AuthScheme authScheme = 1;
      public boolean hasAuthScheme() {
        return result.hasAuthScheme();
      }
      public AuthScheme getAuthScheme() {
        return result.getAuthScheme();
      }
      /**
       * Null is refused because the has-flag and value must stay consistent; to unset the field,
       * clearAuthScheme is the route.
       */
      public Builder setAuthScheme(AuthScheme value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAuthScheme = true;
        result.authScheme_ = value;
        return this;
      }
      /**
       * Resets both the flag and the value, so getAuthScheme returns eSchemeBearer again and
       * isInitialized fails until the field is set anew.
       */
      public Builder clearAuthScheme() {
        result.hasAuthScheme = false;
        result.authScheme_ = AuthScheme.eSchemeBearer;
        return this;
      }
      
      // required uint64 expirationTime = 2;
      public boolean hasExpirationTime() {
        return result.hasExpirationTime();
      }
      public long getExpirationTime() {
        return result.getExpirationTime();
      }
      /**
       * A primitive needs no null check; any long is accepted, including negative values, which
       * stand for large uint64 values on the wire.
       */
      public Builder setExpirationTime(long value) {
        result.hasExpirationTime = true;
        result.expirationTime_ = value;
        return this;
      }
      public Builder clearExpirationTime() {
        result.hasExpirationTime = false;
        result.expirationTime_ = 0L;
        return this;
      }
      
      // required bytes tokenInfo = 3;
      public boolean hasTokenInfo() {
        return result.hasTokenInfo();
      }
      public ByteString getTokenInfo() {
        return result.getTokenInfo();
      }
      public Builder setTokenInfo(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTokenInfo = true;
        result.tokenInfo_ = value;
        return this;
      }
      /**
       * Restores the default instance's value, which is ByteString.EMPTY.
       */
      public Builder clearTokenInfo() {
        result.hasTokenInfo = false;
        result.tokenInfo_ = AccessInfo.getDefaultInstance().getTokenInfo();
        return this;
      }
    }
    
    static {
      // The order matters. The default instance is allocated without field setup,
      // internalForceInit makes the outer class build its descriptors, and only then does
      // initFields run.
      defaultInstance = new AccessInfo(true);
      com.pelvaro.proto.comm.http.auth.AuthPersistence.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * Record with one required string field; its Builder and parse path follow the same lifecycle as
   * AccessInfo's.
   */
  public static final class BearerTokenInfo extends
      GeneratedMessage {
    // Use BearerTokenInfo.newBuilder() to construct.
    private BearerTokenInfo() {
      initFields();
    }
    private BearerTokenInfo(boolean noInit) {}
    
    private static final BearerTokenInfo defaultInstance;
    public static BearerTokenInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public BearerTokenInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_BearerTokenInfo_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_BearerTokenInfo_fieldAccessorTable;
    }
    
    // required string accessToken = 1;
    public static final int ACCESSTOKEN_FIELD_NUMBER = 1;
    private boolean hasAccessToken;
    private String accessToken_ = "";
    public boolean hasAccessToken() { return hasAccessToken; }
    public String getAccessToken() { return accessToken_; }
    
    private void initFields() {
    }
    /**
     * Only accessToken is required; an explicitly set empty string satisfies it.
     */
    public final boolean isInitialized() {
      if (!hasAccessToken) return false;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (hasAccessToken()) {
        output.writeString(1, getAccessToken());
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Example: accessToken "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 bytes in
      // all.
      if (hasAccessToken()) {
        size += CodedOutputStream
          .computeStringSize(1, getAccessToken());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static BearerTokenInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BearerTokenInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BearerTokenInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BearerTokenInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BearerTokenInfo parseFrom(InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static BearerTokenInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static BearerTokenInfo parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static BearerTokenInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static BearerTokenInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static BearerTokenInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(BearerTokenInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      /**
       * Same single-use pattern as AccessInfo.Builder: edits go straight into result until
       * buildPartial hands it over.
       */
      private BearerTokenInfo result;
      
      // Construct using com.pelvaro.proto.comm.http.auth.AuthPersistence.BearerTokenInfo.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new BearerTokenInfo();
        return builder;
      }
      
      protected BearerTokenInfo internalGetResult() {
        return result;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new BearerTokenInfo();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return BearerTokenInfo.getDescriptor();
      }
      
      public BearerTokenInfo getDefaultInstanceForType() {
        return BearerTokenInfo.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public BearerTokenInfo build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private BearerTokenInfo buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public BearerTokenInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        BearerTokenInfo returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof BearerTokenInfo) {
          return mergeFrom((BearerTokenInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(BearerTokenInfo other) {
        // Identity with the shared empty default means there is nothing to copy.
        if (other == BearerTokenInfo.getDefaultInstance()) return this;
        if (other.hasAccessToken()) {
          setAccessToken(other.getAccessToken());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // 10 is field 1 with length-delimited wire type (1 << 3 | 2); readString decodes the
            // bytes as UTF-8.
            case 10: {
              setAccessToken(input.readString());
              break;
            }
          }
        }
      }
      
      
      // required string accessToken = 1;
      public boolean hasAccessToken() {
        return result.hasAccessToken();
      }
      public String getAccessToken() {
        return result.getAccessToken();
      }
      public Builder setAccessToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAccessToken = true;
        result.accessToken_ = value;
        return this;
      }
      public Builder clearAccessToken() {
        result.hasAccessToken = false;
        // Restores the default instance's empty string and drops the flag, so isInitialized fails
        // again.
        result.accessToken_ = BearerTokenInfo.getDefaultInstance().getAccessToken();
        return this;
      }
    }
    
    static {
      // Same ordering as AccessInfo's static block: allocate, force the outer descriptors, then
      // set up fields.
      defaultInstance = new BearerTokenInfo(true);
      com.pelvaro.proto.comm.http.auth.AuthPersistence.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * Record with required authType, tokenUri, authScope and refreshToken, optional grantUri,
   * redirectUri and redirectMode, and an optional nested AccessInfo whose own required fields are
   * checked only when it is present.
   */
  public static final class OAuthState extends
      GeneratedMessage {
    // Use OAuthState.newBuilder() to construct.
    private OAuthState() {
      initFields();
    }
    private OAuthState(boolean noInit) {}
    
    private static final OAuthState defaultInstance;
    public static OAuthState getDefaultInstance() {
      return defaultInstance;
    }
    
    public OAuthState getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_OAuthState_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.pelvaro.proto.comm.http.auth.AuthPersistence.internal_static_comm_http_auth_OAuthState_fieldAccessorTable;
    }
    
    /**
     * Nested enum with wire numbers 1 to 3; it sits second among OAuthState's nested enums.
     */
    public enum RedirectMode
        implements ProtocolMessageEnum {
      eRedirectNormal(0, 1),
      eRedirectOob(1, 2),
      eRedirectOobAuto(2, 3),
      ;
      
      
      public final int getNumber() { return value; }
      
      public static RedirectMode valueOf(int value) {
        switch (value) {
          case 1: return eRedirectNormal;
          case 2: return eRedirectOob;
          case 3: return eRedirectOobAuto;
          default: return null;
        }
      }
      
      public static Internal.EnumLiteMap<RedirectMode>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<RedirectMode>
          internalValueMap =
            new Internal.EnumLiteMap<RedirectMode>() {
              public RedirectMode findValueByNumber(int number) {
                return RedirectMode.valueOf(number);
              }
            };
      
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // Index 1 because AuthType occupies position 0 in OAuthState's nested enum list; swapping
        // these indexes would attach the wrong descriptor to each enum.
        return com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState.getDescriptor().getEnumTypes().get(1);
      }
      
      private static final RedirectMode[] VALUES = {
        eRedirectNormal, eRedirectOob, eRedirectOobAuto, 
      };
      
      // Makes sure the file descriptor is built before this enum is used.
      static {
        com.pelvaro.proto.comm.http.auth.AuthPersistence.getDescriptor();
      }
      
      public static RedirectMode valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }
      private final int index;
      private final int value;
      private RedirectMode(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    /**
     * Nested enum with wire numbers 1 and 2 and indexes 0 and 1.
     */
    public enum AuthType
        implements ProtocolMessageEnum {
      eAuthPassword(0, 1),
      eAuthCodeGrant(1, 2),
      ;
      
      
      public final int getNumber() { return value; }
      
      public static AuthType valueOf(int value) {
        switch (value) {
          case 1: return eAuthPassword;
          case 2: return eAuthCodeGrant;
          default: return null;
        }
      }
      
      public static Internal.EnumLiteMap<AuthType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<AuthType>
          internalValueMap =
            new Internal.EnumLiteMap<AuthType>() {
              public AuthType findValueByNumber(int number) {
                return AuthType.valueOf(number);
              }
            };
      
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // AuthType is the first enum nested in OAuthState, hence index 0.
        return com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState.getDescriptor().getEnumTypes().get(0);
      }
      
      private static final AuthType[] VALUES = {
        eAuthPassword, eAuthCodeGrant, 
      };
      
      // Makes sure the file descriptor is built before this enum is used.
      static {
        com.pelvaro.proto.comm.http.auth.AuthPersistence.getDescriptor();
      }
      
      public static AuthType valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }
      private final int index;
      private final int value;
      private AuthType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    // required .comm.http.auth.OAuthState.AuthType authType = 1;
    public static final int AUTHTYPE_FIELD_NUMBER = 1;
    private boolean hasAuthType;
    /**
     * Set to eAuthPassword by initFields, so an unset authType still reads as eAuthPassword;
     * hasAuthType is the real presence signal.
     */
    private AuthType authType_;
    public boolean hasAuthType() { return hasAuthType; }
    public AuthType getAuthType() { return authType_; }
    
    // optional string grantUri = 2;
    public static final int GRANTURI_FIELD_NUMBER = 2;
    private boolean hasGrantUri;
    private String grantUri_ = "";
    public boolean hasGrantUri() { return hasGrantUri; }
    public String getGrantUri() { return grantUri_; }
    
    // required string tokenUri = 3;
    public static final int TOKENURI_FIELD_NUMBER = 3;
    private boolean hasTokenUri;
    private String tokenUri_ = "";
    public boolean hasTokenUri() { return hasTokenUri; }
    public String getTokenUri() { return tokenUri_; }
    
    // optional string redirectUri = 4;
    public static final int REDIRECTURI_FIELD_NUMBER = 4;
    private boolean hasRedirectUri;
    private String redirectUri_ = "";
    public boolean hasRedirectUri() { return hasRedirectUri; }
    public String getRedirectUri() { return redirectUri_; }
    
    // required string authScope = 5;
    public static final int AUTHSCOPE_FIELD_NUMBER = 5;
    private boolean hasAuthScope;
    private String authScope_ = "";
    public boolean hasAuthScope() { return hasAuthScope; }
    public String getAuthScope() { return authScope_; }
    
    // required string refreshToken = 6;
    public static final int REFRESHTOKEN_FIELD_NUMBER = 6;
    private boolean hasRefreshToken;
    private String refreshToken_ = "";
    public boolean hasRefreshToken() { return hasRefreshToken; }
    public String getRefreshToken() { return refreshToken_; }
    
    // optional .comm.http.auth.AccessInfo accessInfo = 7;
    public static final int ACCESSINFO_FIELD_NUMBER = 7;
    private boolean hasAccessInfo;
    /**
     * Starts as AccessInfo's shared default instance rather than null, so getAccessInfo on an
     * unset field returns an empty record.
     */
    private AccessInfo accessInfo_;
    public boolean hasAccessInfo() { return hasAccessInfo; }
    public AccessInfo getAccessInfo() { return accessInfo_; }
    
    // optional .comm.http.auth.OAuthState.RedirectMode redirectMode = 8;
    public static final int REDIRECTMODE_FIELD_NUMBER = 8;
    private boolean hasRedirectMode;
    /**
     * Defaults to eRedirectNormal through initFields when unset.
     */
    private RedirectMode redirectMode_;
    public boolean hasRedirectMode() { return hasRedirectMode; }
    public RedirectMode getRedirectMode() { return redirectMode_; }
    
    /**
     * Calling AccessInfo.getDefaultInstance here triggers AccessInfo's class setup, so it must be
     * ready before OAuthState's default instance finishes its own.
     */
    private void initFields() {
      authType_ = AuthType.eAuthPassword;
      accessInfo_ = AccessInfo.getDefaultInstance();
      redirectMode_ = RedirectMode.eRedirectNormal;
    }
    /**
     * Example: with the four required fields set and an accessInfo holding only a token, this
     * returns false because the nested record lacks authScheme and expirationTime. Without any
     * accessInfo it returns true.
     */
    public final boolean isInitialized() {
      if (!hasAuthType) return false;
      if (!hasTokenUri) return false;
      if (!hasAuthScope) return false;
      if (!hasRefreshToken) return false;
      if (hasAccessInfo()) {
        if (!getAccessInfo().isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Caches sizes before writing; writeMessage for field 7 needs the nested record's size as
      // its length prefix.
      getSerializedSize();
      if (hasAuthType()) {
        output.writeEnum(1, getAuthType().getNumber());
      }
      if (hasGrantUri()) {
        output.writeString(2, getGrantUri());
      }
      if (hasTokenUri()) {
        output.writeString(3, getTokenUri());
      }
      if (hasRedirectUri()) {
        output.writeString(4, getRedirectUri());
      }
      if (hasAuthScope()) {
        output.writeString(5, getAuthScope());
      }
      if (hasRefreshToken()) {
        output.writeString(6, getRefreshToken());
      }
      if (hasAccessInfo()) {
        // Writes the field 7 tag, the nested size as a length, and then the nested record's bytes.
        output.writeMessage(7, getAccessInfo());
      }
      if (hasRedirectMode()) {
        output.writeEnum(8, getRedirectMode().getNumber());
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasAuthType()) {
        size += CodedOutputStream
          .computeEnumSize(1, getAuthType().getNumber());
      }
      if (hasGrantUri()) {
        size += CodedOutputStream
          .computeStringSize(2, getGrantUri());
      }
      if (hasTokenUri()) {
        size += CodedOutputStream
          .computeStringSize(3, getTokenUri());
      }
      if (hasRedirectUri()) {
        size += CodedOutputStream
          .computeStringSize(4, getRedirectUri());
      }
      if (hasAuthScope()) {
        size += CodedOutputStream
          .computeStringSize(5, getAuthScope());
      }
      if (hasRefreshToken()) {
        size += CodedOutputStream
          .computeStringSize(6, getRefreshToken());
      }
      if (hasAccessInfo()) {
        // Counts the tag, the length varint and the nested record's own serialized size, which
        // that record caches separately.
        size += CodedOutputStream
          .computeMessageSize(7, getAccessInfo());
      }
      if (hasRedirectMode()) {
        size += CodedOutputStream
          .computeEnumSize(8, getRedirectMode().getNumber());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static OAuthState parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static OAuthState parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static OAuthState parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static OAuthState parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static OAuthState parseFrom(InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static OAuthState parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when the stream is already at its end; otherwise it reads one length-prefixed
     * record and applies the required-field checks.
     */
    public static OAuthState parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static OAuthState parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static OAuthState parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static OAuthState parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(OAuthState prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Single-use builder like the others; the nested accessInfo can be set whole, built from a
     * sub-builder, or merged.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      private OAuthState result;
      
      // Construct using com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new OAuthState();
        return builder;
      }
      
      protected OAuthState internalGetResult() {
        return result;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new OAuthState();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return OAuthState.getDescriptor();
      }
      
      public OAuthState getDefaultInstanceForType() {
        return OAuthState.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public OAuthState build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private OAuthState buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public OAuthState buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        OAuthState returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof OAuthState) {
          return mergeFrom((OAuthState)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalar and string fields present in other overwrite this builder's values, but accessInfo
       * goes through mergeAccessInfo, so both nested records combine instead of one replacing the
       * other.
       */
      public Builder mergeFrom(OAuthState other) {
        if (other == OAuthState.getDefaultInstance()) return this;
        if (other.hasAuthType()) {
          setAuthType(other.getAuthType());
        }
        if (other.hasGrantUri()) {
          setGrantUri(other.getGrantUri());
        }
        if (other.hasTokenUri()) {
          setTokenUri(other.getTokenUri());
        }
        if (other.hasRedirectUri()) {
          setRedirectUri(other.getRedirectUri());
        }
        if (other.hasAuthScope()) {
          setAuthScope(other.getAuthScope());
        }
        if (other.hasRefreshToken()) {
          setRefreshToken(other.getRefreshToken());
        }
        if (other.hasAccessInfo()) {
          mergeAccessInfo(other.getAccessInfo());
        }
        if (other.hasRedirectMode()) {
          setRedirectMode(other.getRedirectMode());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // 8 is field 1 varint. An unrecognised number such as 5 is kept as unknown field 1 and
            // authType stays unset, so buildParsed then fails unless another tag sets it.
            case 8: {
              int rawValue = input.readEnum();
              AuthType value = AuthType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                setAuthType(value);
              }
              break;
            }
            // Cases 18 to 50 are fields 2 to 6 with length-delimited wire type: 2 << 3 | 2 is 18
            // and 6 << 3 | 2 is 50. A repeated tag overwrites the earlier string.
            case 18: {
              setGrantUri(input.readString());
              break;
            }
            case 26: {
              setTokenUri(input.readString());
              break;
            }
            case 34: {
              setRedirectUri(input.readString());
              break;
            }
            case 42: {
              setAuthScope(input.readString());
              break;
            }
            case 50: {
              setRefreshToken(input.readString());
              break;
            }
            // 58 is field 7 length-delimited (7 << 3 | 2). When accessInfo already exists, the new
            // bytes are merged into a copy of it, so two occurrences in the stream combine field
            // by field.
            case 58: {
              AccessInfo.Builder subBuilder = AccessInfo.newBuilder();
              if (hasAccessInfo()) {
                subBuilder.mergeFrom(getAccessInfo());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the nested required-field check here; OAuthState.isInitialized
              // performs it later, at buildParsed time.
              setAccessInfo(subBuilder.buildPartial());
              break;
            }
            // 64 is field 8 varint (8 << 3 | 0); unknown numbers are kept as unknown field 8 and
            // redirectMode stays unset.
            case 64: {
              int rawValue = input.readEnum();
              RedirectMode value = RedirectMode.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(8, rawValue);
              } else {
                setRedirectMode(value);
              }
              break;
            }
          }
        }
      }
      
      
      // required .comm.http.auth.OAuthState.AuthType authType = 1;
      public boolean hasAuthType() {
        return result.hasAuthType();
      }
      public AuthType getAuthType() {
        return result.getAuthType();
      }
      public Builder setAuthType(AuthType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAuthType = true;
        result.authType_ = value;
        return this;
      }
      public Builder clearAuthType() {
        result.hasAuthType = false;
        result.authType_ = AuthType.eAuthPassword;
        return this;
      }
      
      // optional string grantUri = 2;
      public boolean hasGrantUri() {
        return result.hasGrantUri();
      }
      public String getGrantUri() {
        return result.getGrantUri();
      }
      public Builder setGrantUri(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGrantUri = true;
        result.grantUri_ = value;
        return this;
      }
      public Builder clearGrantUri() {
        result.hasGrantUri = false;
        result.grantUri_ = OAuthState.getDefaultInstance().getGrantUri();
        return this;
      }
      
      // required string tokenUri = 3;
      public boolean hasTokenUri() {
        return result.hasTokenUri();
      }
      public String getTokenUri() {
        return result.getTokenUri();
      }
      public Builder setTokenUri(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTokenUri = true;
        result.tokenUri_ = value;
        return this;
      }
      public Builder clearTokenUri() {
        result.hasTokenUri = false;
        result.tokenUri_ = OAuthState.getDefaultInstance().getTokenUri();
        return this;
      }
      
      // optional string redirectUri = 4;
      public boolean hasRedirectUri() {
        return result.hasRedirectUri();
      }
      public String getRedirectUri() {
        return result.getRedirectUri();
      }
      public Builder setRedirectUri(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRedirectUri = true;
        result.redirectUri_ = value;
        return this;
      }
      public Builder clearRedirectUri() {
        result.hasRedirectUri = false;
        result.redirectUri_ = OAuthState.getDefaultInstance().getRedirectUri();
        return this;
      }
      
      // required string authScope = 5;
      public boolean hasAuthScope() {
        return result.hasAuthScope();
      }
      public String getAuthScope() {
        return result.getAuthScope();
      }
      public Builder setAuthScope(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAuthScope = true;
        result.authScope_ = value;
        return this;
      }
      public Builder clearAuthScope() {
        result.hasAuthScope = false;
        result.authScope_ = OAuthState.getDefaultInstance().getAuthScope();
        return this;
      }
      
      // required string refreshToken = 6;
      public boolean hasRefreshToken() {
        return result.hasRefreshToken();
      }
      public String getRefreshToken() {
        return result.getRefreshToken();
      }
      public Builder setRefreshToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRefreshToken = true;
        result.refreshToken_ = value;
        return this;
      }
      public Builder clearRefreshToken() {
        result.hasRefreshToken = false;
        result.refreshToken_ = OAuthState.getDefaultInstance().getRefreshToken();
        return this;
      }
      
      // optional .comm.http.auth.AccessInfo accessInfo = 7;
      public boolean hasAccessInfo() {
        return result.hasAccessInfo();
      }
      public AccessInfo getAccessInfo() {
        return result.getAccessInfo();
      }
      public Builder setAccessInfo(AccessInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasAccessInfo = true;
        result.accessInfo_ = value;
        return this;
      }
      /**
       * Calls build() on the given builder, so it throws if that builder lacks required fields and
       * leaves that builder spent afterwards.
       */
      public Builder setAccessInfo(AccessInfo.Builder builderForValue) {
        result.hasAccessInfo = true;
        result.accessInfo_ = builderForValue.build();
        return this;
      }
      /**
       * Example: the current accessInfo has a token and expirationTime 100, and value carries only
       * expirationTime 200; the merged record keeps the token and scheme and takes 200.
       */
      public Builder mergeAccessInfo(AccessInfo value) {
        if (result.hasAccessInfo() &&
            result.accessInfo_ != AccessInfo.getDefaultInstance()) {
          result.accessInfo_ =
            AccessInfo.newBuilder(result.accessInfo_).mergeFrom(value).buildPartial();
        } else {
          // When nothing real is stored yet, value is stored as given, without copying or merging.
          result.accessInfo_ = value;
        }
        result.hasAccessInfo = true;
        return this;
      }
      /**
       * Restores the shared empty default so getAccessInfo never returns null, and drops the flag
       * so the field is not written.
       */
      public Builder clearAccessInfo() {
        result.hasAccessInfo = false;
        result.accessInfo_ = AccessInfo.getDefaultInstance();
        return this;
      }
      
      // optional .comm.http.auth.OAuthState.RedirectMode redirectMode = 8;
      public boolean hasRedirectMode() {
        return result.hasRedirectMode();
      }
      public RedirectMode getRedirectMode() {
        return result.getRedirectMode();
      }
      public Builder setRedirectMode(RedirectMode value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRedirectMode = true;
        result.redirectMode_ = value;
        return this;
      }
      public Builder clearRedirectMode() {
        result.hasRedirectMode = false;
        result.redirectMode_ = RedirectMode.eRedirectNormal;
        return this;
      }
    }
    
    static {
      // Same ordering as the other messages; initFields here also reads AccessInfo's default
      // instance.
      defaultInstance = new OAuthState(true);
      com.pelvaro.proto.comm.http.auth.AuthPersistence.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * These descriptors and accessor tables are null until the assigner below runs during the outer
   * class's static setup; the nested getDescriptor and internalGetFieldAccessorTable methods read
   * them.
   */
  private static Descriptors.Descriptor
    internal_static_comm_http_auth_AccessInfo_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_comm_http_auth_AccessInfo_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_comm_http_auth_BearerTokenInfo_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_comm_http_auth_BearerTokenInfo_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_comm_http_auth_OAuthState_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_comm_http_auth_OAuthState_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for the whole file, split across string pieces that the library
    // concatenates and parses. Any change to it changes the descriptors that reflection, enum
    // lookups and accessor tables read.
    String[] descriptorData = {
      "\n\025AuthPersistence.proto\022\016comm.http.auth\"" +
      "\264\001\n\nAccessInfo\0229\n\nauthScheme\030\001 \002(\0162%.comm" +
      ".http.auth.AccessInfo.AuthScheme\022\026\n\016expi" +
      "rationTime\030\002 \002(\004\022\021\n\ttokenInfo\030\003 \002(\f\"@\n\n" +
      "AuthScheme\022\021\n\reSchemeBearer\020\001\022\017\n\013eScheme" +
      "User\020\002\022\016\n\neSchemeMAC\020\003\"&\n\017BearerTokenInfo" +
      "\022\023\n\013accessToken\030\001 \002(\t\"\224\003\n\nOAuthState\0225\n\b" +
      "authType\030\001 \002(\0162#.comm.http.auth.OAuthSta" +
      "te.AuthType\022\020\n\bgrantUri\030\002 \001(\t\022\020\n\btokenUr" +
      "i\030\003 \002(\t\022\023\n\013redirectUri\030\004 \001(\t\022\021\n\tauthSco",
      "pe\030\005 \002(\t\022\024\n\frefreshToken\030\006 \002(\t\022.\n\naccessI" +
      "nfo\030\007 \001(\0132\032.comm.http.auth.AccessInfo\022=\n" +
      "\014redirectMode\030\010 \001(\0162\'.comm.http.auth.OAu" +
      "thState.RedirectMode\"1\n\010AuthType\022\021\n\reAuth" +
      "Password\020\001\022\022\n\016eAuthCodeGrant\020\002\"K\n\014Redire" +
      "ctMode\022\023\n\017eRedirectNormal\020\001\022\020\n\feRedirect" +
      "Oob\020\002\022\024\n\020eRedirectOobAuto\020\003*.\n\026PersistAu" +
      "thMessageKind\022\024\n\020eAuthorizerState\020\001B!\n\037co" +
      "m.citrix.proto.comm.http.auth"
    };
    // Callback the library invokes once the file descriptor is parsed; it stores the root and
    // wires up each message's descriptor and accessor table.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          // Message types are taken by position, 0 to 2, matching the order AccessInfo,
          // BearerTokenInfo, OAuthState that the nested classes expect.
          internal_static_comm_http_auth_AccessInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The camel-case names are turned into accessor method names such as hasAuthScheme and
          // setAuthScheme, found by reflection on the message and builder classes, so renaming
          // those methods breaks descriptor-based access.
          internal_static_comm_http_auth_AccessInfo_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_comm_http_auth_AccessInfo_descriptor,
              new String[] { "AuthScheme", "ExpirationTime", "TokenInfo", },
              AccessInfo.class,
              AccessInfo.Builder.class);
          internal_static_comm_http_auth_BearerTokenInfo_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_comm_http_auth_BearerTokenInfo_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_comm_http_auth_BearerTokenInfo_descriptor,
              new String[] { "AccessToken", },
              BearerTokenInfo.class,
              BearerTokenInfo.Builder.class);
          internal_static_comm_http_auth_OAuthState_descriptor =
            getDescriptor().getMessageTypes().get(2);
          internal_static_comm_http_auth_OAuthState_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_comm_http_auth_OAuthState_descriptor,
              new String[] { "AuthType", "GrantUri", "TokenUri", "RedirectUri", "AuthScope", "RefreshToken", "AccessInfo", "RedirectMode", },
              OAuthState.class,
              OAuthState.Builder.class);
          // Null because this file has no extensions to register.
          return null;
        }
      };
    // The empty array means this schema depends on no other descriptor files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  /**
   * Empty on purpose: calling any static method makes the JVM run this class's static initializer
   * first, which is how the nested classes force the descriptors to exist before use.
   */
  public static void internalForceInit() {}
}
