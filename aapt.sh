#!/usr/bin/env bash
# Unpacks the AARs in target/aar into target/classes and links all resources with Debian's aapt.
set -e
cd target
rm -rf gen res && mkdir -p gen res classes
sources=(-S ../src/main/res) packages=()
for aar in aar/*.aar; do
  dir=res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  # What this aapt rejects: <id> tags, formats on android: attributes, forward @id/ references.
  find "$dir/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
    -e 's/"@id\//"@+id\//g' {} +
  sources+=(-S "$dir/res")
  packages+=($(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m -M ../src/main/AndroidManifest.xml "${sources[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name '*.java')
