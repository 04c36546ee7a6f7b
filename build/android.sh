#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project folder, with the build folder as argument.
# Maven puts no AAR on a class path: this unpacks each AAR that the dependency plugin copied under
# <target>/aar/{main,test}, puts its classes in target/classes (test ones in target/test-classes),
# then packages the app's resources with every library's through Debian's aapt, writing all the
# R classes and <target>/resources.ap_, the APK that Robolectric reads.
set -euo pipefail
target=$1
res=()
packages=()
for scope in main test; do
    if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target"/aar/"$scope"/*/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
