#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR that target/aars holds, putting its classes on the
# class path, and has aapt make target/resources.ap_ and the libraries' R classes. com/example/R.java
# stays the one in src/main/java, whose ids res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-res generated-sources/r
mkdir -p aar-res generated-sources/r classes test-classes
args=() packages=()
for aar in aars/main/*.aar aars/test/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" || true
  classes=classes
  [[ $aar == aars/test/* ]] && classes=test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
  if [ -d "$dir/res" ]; then
    # aapt 1 wants <item type="id"> and knows no android:lStar (absent from Android 10).
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
rm generated-sources/r/com/example/R.java
